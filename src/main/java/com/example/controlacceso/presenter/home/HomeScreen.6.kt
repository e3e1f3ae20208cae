package com.example.controlacceso.presenter.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.example.controlacceso.presenter.shared.SizeableText
import com.example.controlacceso.presenter.style.Colors

// Shows a spectacle name, an error title and a description.
@Composable
fun ErrorInfo(
    spectacleName: String,
    message: String,
    description: String,
    modifier: Modifier = Modifier
) {
    // Caps the description so a long text cannot push the error block taller than two lines; the
    // title has no such cap.
    val maxDescriptionLines = 2
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A dash stands in for a missing spectacle name
        val name = spectacleName.ifEmpty { "-" }
        // The spectacle row is always shown, even when the name is empty.
        SpectacleInfo(
            name = name,
            modifier = Modifier.padding(LocalLayoutComposition.current.verticalSpacing)
        )
        // The error background only wraps the title and description, so the spectacle row above
        // keeps the default background.
        Column(
            modifier = Modifier.background(color = Colors.Error),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // fillMaxWidth after padding makes the centred title span the full width inside its
            // padding, so centring is relative to the whole block.
            val modifierMessage = Modifier
                .padding(
                    paddingValues = LocalLayoutComposition.current.errorTitlePadding
                )
                .fillMaxWidth()
            SizeableText(
                text = message,
                textStyle = LocalLayoutComposition.current.errorTitleStyle(),
                modifier = modifierMessage,
                textColor = Colors.TEXT_COLOR_LIGHT,
                textAlign = TextAlign.Center
            )
            // Without fillMaxWidth the description is only as wide as its text and is centred by
            // the column's horizontal alignment.
            val modifierDescription = Modifier
                .padding(
                    paddingValues = LocalLayoutComposition.current.errorDescriptionPadding
                )
            SizeableText(
                text = description,
                textStyle = LocalLayoutComposition.current.errorDescriptionStyle(),
                modifier = modifierDescription,
                textColor = Colors.TEXT_COLOR_LIGHT,
                textAlign = TextAlign.Center,
                maxLines = maxDescriptionLines
            )
        }
    }
}
