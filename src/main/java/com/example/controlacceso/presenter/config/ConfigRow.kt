/*
 * Draws one settings entry as a column: a label, its current value in the placeholder color, and a
 * divider beneath. The row responds to clicks only when a handler is given.
 */
package com.example.controlacceso.presenter.config

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.example.controlacceso.presenter.style.Colors
import com.example.controlacceso.presenter.style.Dimens

/**
 * The default modifier fills the width. A caller passing its own modifier replaces that default,
 * so it must add fillMaxWidth itself to keep full width.
 */
@Composable
fun ConfigRow(label: String, value: String, modifier: Modifier = Modifier.fillMaxWidth(), onClick: (() -> Unit)? = null) {
    // Clickable is added only for a non-null handler, so read-only rows get no click ripple or
    // click semantics.
    Column(
        modifier = if (onClick == null) modifier else modifier.clickable(onClick = onClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = label,
            modifier = Modifier.padding(bottom = Dimens.PADDING_SMALLER),
            style = MaterialTheme.typography.displayMedium
        )

        // Shares the label's typography and differs only by color.
        Text(
            text = value,
            modifier = Modifier.padding(bottom = Dimens.PADDING_SMALLER),
            color = Colors.Placeholder,
            style = MaterialTheme.typography.displayMedium
        )

        // Small padding above and below spaces the divider from the text and from the next row.
        HorizontalDivider(
            modifier = Modifier.padding(top = Dimens.PADDING_SMALL, bottom = Dimens.PADDING_SMALL),
            color = Colors.Divider
        )
    }
}
