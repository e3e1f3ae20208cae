/*
 * Builds link-styled text for Compose.
 */
package com.example.controlacceso.presenter.shared

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import com.example.controlacceso.presenter.style.Colors

/**
 * Text underlined in the accent colour, so it reads as a link.
 */
fun hyperlinkStyle(text: String, textSize: TextUnit): AnnotatedString = buildAnnotatedString {
    // Colour, size and underline apply only to the text appended inside this block.
    withStyle(
        SpanStyle(color = Colors.Accent, fontSize = textSize, textDecoration = TextDecoration.Underline)
    ) {
        append(text)
    }
}
