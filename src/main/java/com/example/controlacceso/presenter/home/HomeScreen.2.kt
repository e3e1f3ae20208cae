package com.example.controlacceso.presenter.home

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.example.controlacceso.R
import com.example.controlacceso.presenter.style.Colors
import com.example.controlacceso.remote.response.ReadingMode

// Checks a scanned or typed code in the currently selected reading mode; empty codes are ignored.
private fun ScanViewModel.validateCode(readingMode: MutableState<ReadingMode>, code: String) {
    // Uses the mode held in readingMode at call time, so a tab switch affects the next check.
    if (code.isNotEmpty()) checkCode(code, readingMode.value)
}

@Composable
fun ModeSelectionTab(
    readingMode: ReadingMode,
    allowsEntry: Boolean,
    modifier: Modifier = Modifier,
    onSelected: (ReadingMode) -> Unit,
) {
    // Any mode other than INGRESO maps to tab 1, so the indicator always sits on one of the two
    // tabs.
    val selectedTabIndex = if (readingMode == ReadingMode.INGRESO) 0 else 1
    // Tab 0 (textRight) selects INGRESO and tab 1 (textLeft) selects EGRESO; the names refer to
    // the tab's position, not the mode.
    val rightTabClick = {
        onSelected(ReadingMode.INGRESO)
    }
    val leftTabClick = {
        onSelected(ReadingMode.EGRESO)
    }

    TabRow(
        selectedTabIndex = selectedTabIndex,
        modifier = modifier,
        containerColor = Colors.TAB_BACKGROUND_COLOR,
        indicator = { tabPositions: List<TabPosition> ->
            val isTabSelected = selectedTabIndex < tabPositions.size
            if (isTabSelected) {
                // Drawn only when the index fits the measured tabs, so an index outside
                // tabPositions never reaches tabIndicatorOffset.
                TabRowDefaults.SecondaryIndicator(
                    modifier = Modifier.tabIndicatorOffset(tabPositions[selectedTabIndex]),
                    color = Colors.accent,
                )
            }
        },
        divider = {},
        tabs = {
            // Tab-0
            TacaTab(
                text = stringResource(id = R.string.textRight),
                enabled = true,
                onClick = rightTabClick
            )

            // Tab-1
            TacaTab(
                text = stringResource(id = R.string.textLeft),
                enabled = allowsEntry,
                onClick = leftTabClick
            )
        })
}

@Composable
fun TacaTab(
    text: String,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    val layoutComposition =
        LocalLayoutComposition.current
    val fontStyle = layoutComposition.tabSelectorFontStyle()
    // Disabled tabs are greyed out but stay in the row and keep their space.
    val textColor = if (enabled) {
        Colors.TEXT_COLOR_DARK
    } else {
        Colors.TEXT_COLOR_DISABLED
    }
    val paddingValues = layoutComposition.tabPadding

    val interactionSrc = remember { MutableInteractionSource() }
    // A disabled tab gets no indication, so pressing it shows no ripple.
    val indication = if (enabled) {
        LocalIndication.current
    } else {
        null
    }

    // The lambda is remembered per (enabled, onClick) so the clickable modifier keeps the same
    // handler across recompositions; the enabled check inside repeats the modifier's own guard, so
    // a disabled tab never fires onClick.
    val isClickable =
        remember(enabled, onClick) {
            {
                if (enabled) {
                    onClick()
                }
            }
        }

    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .padding(paddingValues)
            .clickable(
                interactionSource = interactionSrc, indication = indication,
                enabled = enabled,
                onClick = isClickable,
            ),
        color = textColor,
        textAlign = TextAlign.Center,
        style = fontStyle,
    )
}
