/*
 * Renders the spectacles list from the state stream in SpectaclesViewModel and reports loading
 * status to the caller through onLoading. SpectaclesScreen collects the stream with lifecycle
 * awareness, starting from Loading. A Result shows either EmptySpectaclesScreen or one
 * SpectacleListItem per spectacle. Any other state draws nothing and leaves onLoading uncalled.
 */
package com.example.controlacceso.presenter.spectacles

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.example.controlacceso.R
import com.example.controlacceso.local.dtos.SpectacleDTO
import com.example.controlacceso.presenter.style.Colors
import com.example.controlacceso.presenter.style.Dimens
import com.example.controlacceso.util.toNormalFormat
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun SpectaclesScreen(
    onLoading: (Boolean) -> Unit,
    viewModel: SpectaclesViewModel = koinViewModel()
) {
    val spectacles by viewModel.spectacles.collectAsStateWithLifecycle(initialValue = State.Loading)
    // Copied into a local because a delegated property cannot be smart cast; this lets the checks
    // below treat state as State.Result.
    val state = spectacles
    if (state is State.Loading)
        onLoading(true)
    else if (state is State.Result) {
        // Loading is cleared before deciding between the empty message and the list, so both
        // outcomes hide the caller's loading indicator.
        onLoading(false)
        if (state.result.isEmpty())
            EmptySpectaclesScreen()
        else
            LazyColumn {
                // The id keys let rows keep their identity when the list changes; keys must be
                // unique, because LazyColumn rejects duplicate keys.
                items(state.result, key = { it.id }) { SpectacleListItem(it) }
            }
    }
}


@Composable
fun EmptySpectaclesScreen() {
    // Fills the whole area and centres the message both ways, so it sits mid-screen instead of at
    // the top.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = Dimens.PADDING_LARGE),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.no_spectacles_message),
            style = MaterialTheme.typography.displayMedium.copy(color = Colors.TEXT_COLOR_DISABLED)
        )
    }
}


@Composable
fun SpectacleListItem(spectacle: SpectacleDTO) {
    // Both columns take widths in proportion to their two weights; for example, weights of 3 and 1
    // would give them three quarters and one quarter of the row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.PADDING_LARGE, vertical = Dimens.PADDING_SMALL),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Column(
            modifier = Modifier.weight(Dimens.SPECTACLES_LEFT_COLUMN_WEIGHT),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = spectacle.functionName,
                style = MaterialTheme.typography.displayMedium.copy(fontSize = Dimens.SPECTACLES_FUNCTION_FONT_SIZE)
            )
            Spacer(modifier = Modifier.height(Dimens.PADDING_SMALL))
            Text(
                text = spectacle.functionDate.toNormalFormat(),
                style = MaterialTheme.typography.displayMedium
                    .copy(color = Colors.Accent, fontSize = Dimens.SPECTACLES_FUNCTION_FONT_SIZE)
            )
        }
        Column(
            modifier = Modifier.weight(Dimens.SPECTACLES_RIGHT_COLUMN_WEIGHT),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Aligned to End per item, which overrides the column's Start alignment, so the count
            // sits flush right.
            Text(
                text = spectacle.burntEntries.toString(),
                modifier = Modifier.align(Alignment.End),
                style = MaterialTheme.typography.displayMedium
                    .copy(fontSize = Dimens.SPECTACLES_BURNT_ENTRIES_FONT_SIZE)
            )
            // The plural form is chosen from burntEntries, so a count of 1 and a count of 5 can
            // show different wording under the number.
            Text(
                text = pluralStringResource(R.plurals.access_label_text, spectacle.burntEntries),
                modifier = Modifier.align(Alignment.End),
                style = MaterialTheme.typography.labelSmall
                    .copy(color = Color.Gray, fontSize = Dimens.SPECTACLES_BURNT_ENTRIES_LABEL_FONT_SIZE)
            )
        }
    }
    // Drawn after every row, including the last one, so the list ends with a divider too.
    HorizontalDivider(
        modifier = Modifier.padding(
            horizontal = Dimens.PADDING_LARGE,
            vertical = Dimens.PADDING_SMALLER
        ),
        color = Colors.Placeholder
    )
}
