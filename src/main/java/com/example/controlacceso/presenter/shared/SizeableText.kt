/*
 * Shows text that shrinks its own font after every layout that overflows, keeping the current size
 * in remembered state so each shrink triggers another layout until the text fits.
 */
package com.example.controlacceso.presenter.shared

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration

private const val RESIZE_RATIO: Float = 0.90f // reduce by 10% each time

/**
 * Text that resizes automaticaly to avoid overflow
 */
@Composable
fun SizeableText(
    text: String,
    style: TextStyle,
    modifier: Modifier = Modifier,
    color: Color = style.color,
    textAlign: TextAlign? = null,
    textDecor: TextDecoration? = null,
    maxLines: Int = 1
) {
    // Starts at the style's size; the explicit fontSize passed below takes precedence over
    // style.fontSize.
    var textSize by remember { mutableStateOf(style.fontSize) }

    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = textSize,
        textDecoration = textDecor,
        textAlign = textAlign,
        maxLines = maxLines,
        onTextLayout = { result ->
            if (result.hasVisualOverflow) {
                // Example: 20sp overflows, becomes 18sp, then 16.2sp, repeating until no overflow
                // remains.
                textSize *= RESIZE_RATIO
            }
        },
        style = style,
    )
}
