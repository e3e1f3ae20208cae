package com.example.controlacceso.presenter.home

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.example.controlacceso.R
import com.example.controlacceso.presenter.shared.SizeableText
import com.example.controlacceso.presenter.style.Colors
import com.example.controlacceso.presenter.style.Dimens

@Composable
fun ReadStatus(status: ScanResult, modifier: Modifier = Modifier) {
    // Animates between the three status tints whenever the result changes. Any status other than
    // Error or Success falls back to the neutral colour.
    val statusColor by animateColorAsState(
        when (status) {
            is ScanResult.Error -> Colors.READ_STATUS_ERROR
            is ScanResult.Success -> Colors.READ_STATUS_SUCCESS
            else -> Colors.READ_STATUS_NONE
        }
    )
    Box(
        modifier = modifier
            .background(statusColor)
            .padding(LocalLayoutComposition.current.statusIconPadding),
        contentAlignment = Alignment.TopStart
    ) {
        // Hidden for ScanResult.None, so the icon only shows once a read has a result; the tint
        // stays behind it either way.
        AnimatedVisibility(visible = status !is ScanResult.None) {
            Icon(
                painter = painterResource(getStatusIcon(status)),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                tint = Colors.ICON_TINT
            )
        }
    }
}

/**
 * Any non-Success status maps to the error icon. This includes None, which is harmless because the
 * icon is hidden for None.
 */
@DrawableRes
private fun getStatusIcon(status: ScanResult): Int = when (status) {
    is ScanResult.Success -> R.drawable.read_ok
    else -> R.drawable.read_error
}

@Composable
fun EntriesCounter(entries: Int, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .background(Colors.TEXT_COLOR_DARK)
            .padding(Dimens.PADDING_SMALL),
        contentAlignment = Alignment.Center
    ) {
        // Shows the raw count as given, with no formatting; negative values would display
        // unchanged.
        SizeableText(
            text = entries.toString(),
            style = MaterialTheme.typography.titleLarge.copy(
                fontSize = Dimens.ENTRIES_COUNTER_QUANTITY_SIZE
            ),
            color = Colors.TEXT_COLOR_LIGHT
        )
    }
}

/**
 * Reuses AccessInfo with a null access to show the spectacle name before any entry has been read.
 */
@Composable
fun EmptyInfo(
    spectacleName: String
) = AccessInfo(
    spectacleName = spectacleName,
    access = null
)
