/*
 * Shows a list of enablements loaded from the view model, lets the user toggle any number of them,
 * and hands the chosen ones to the view model on confirm. EnablementsScreen collects the view
 * model's state flow and shows a spinner while it is Loading, otherwise the list. Each
 * EnablementRow reports taps through a callback that rewrites the screen's selection list.
 * Confirming with nothing selected raises EmptyErrorDialog instead of saving, and cancel calls
 * closeSession on the view model before the caller's onCancel.
 */
package com.example.controlacceso.presenter.enablements

import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.example.controlacceso.R
import com.example.controlacceso.presenter.shared.hyperlinkStyle
import com.example.controlacceso.presenter.style.Colors
import com.example.controlacceso.presenter.style.Dimens
import com.example.controlacceso.remote.response.HabilitacionControlResponse
import com.example.controlacceso.util.toNormalFormat
import org.koin.compose.viewmodel.koinViewModel

/**
 * Navigation is left to the caller: onCancel and onComplete are the only ways out, and the screen
 * decides when each one fires.
 */
@Composable
fun EnablementsScreen(
    onCancel: () -> Unit,
    onComplete: () -> Unit,
    viewModel: EnablementsViewModel = koinViewModel()
) {
    // Until the flow emits, the initial Loading value keeps the spinner on screen. Collection
    // follows the lifecycle, so it pauses while the screen is below the started state.
    val enablements by viewModel.enablements.collectAsStateWithLifecycle(initialValue = State.Loading)
    // The selection is an ordered list compared by equals. Tapping A then B gives [A, B], and
    // deselecting A leaves [B]; that order is what gets passed on save. The list survives
    // recomposition through remember, but it is not saved across activity recreation.
    var selection by remember { mutableStateOf<List<HabilitacionControlResponse>>(emptyList()) }
    // This flag keeps EmptyErrorDialog in composition, and closing the dialog resets it so the
    // dialog disappears.
    var emptyError by remember { mutableStateOf(false) }

    if (emptyError) {
        EmptyErrorDialog(
            onClose = {
                emptyError = false
            }
        )
    }

    // Crossfade keys on a Boolean, so it animates only when loading starts or ends, not when a new
    // list replaces an old one.
    Crossfade(targetState = enablements is State.Loading) { isLoading ->
        if (isLoading) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
        } else {
            // Any state other than Loading is treated as State.Result, so this branch relies on
            // the flow emitting only those two kinds.
            val result = enablements as State.Result
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = Dimens.PADDING_LARGE, vertical = Dimens.PADDING_SMALL),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The weight makes the list take all the height left over after the button row,
                // which keeps the buttons pinned at the bottom however long the list is.
                LazyColumn(
                    modifier = Modifier
                        .weight(Dimens.FULL_WEIGHT_RATIO)
                        .padding(top = Dimens.PADDING_LARGE)
                ) {
                    // The selected flag is recomputed from the selection list for each item, so a
                    // row's look always matches the current list.
                    items(result.items) { item ->
                        EnablementRow(
                            item = item,
                            selected = item in selection,
                            onSelect = { isSelected ->
                                selection = if (isSelected) selection + item else selection - item
                            }
                        )
                    }
                }

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = Dimens.PADDING_SMALL),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Cancel ends the session through the view model first, then lets the caller
                    // navigate away.
                    ClickableText(
                        text = hyperlinkStyle(
                            stringResource(
                                R.string.enablements_button_cancel
                            ),
                            textSize = Dimens.MANUAL_ENTRY_TEXT_SIZE
                        ),
                        style = MaterialTheme.typography.displayMedium,
                        onClick = {
                            viewModel.closeSession()
                            onCancel()
                        }
                    )

                    Button(
                        onClick = {
                            // Nothing selected: show the error dialog instead of continuing
                            if (selection.isEmpty()) {
                                emptyError = true
                            } else {
                                // onComplete runs only once the selection is saved and the login
                                // logged, so the screen navigates away after that.
                                viewModel.saveEnablementSelection(selection, onComplete)
                            }
                        },
                        shape = RectangleShape
                    ) {
                        Text(text = stringResource(R.string.enablements_button_confirm))
                    }
                }
            }
        }
    }
}

@Composable
fun EnablementRow(
    item: HabilitacionControlResponse,
    selected: Boolean,
    onSelect: (selected: Boolean) -> Unit
) {
    // The background fades between the selected color and white instead of switching at once.
    val color = animateColorAsState(
        targetValue = when {
            selected -> Colors.SELECTED_BACKGROUND
            else -> Color.White
        }
    )
    // A tap asks for the opposite of the current state. The row does not change itself; it waits
    // for the parent to pass back an updated selected value.
    Column(
        modifier = Modifier
            .background(color.value)
            .clickable { onSelect(!selected) }) {
        Text(
            text = item.descripcion,
            modifier = Modifier
                .padding(
                    start = Dimens.PADDING_SMALL,
                    top = Dimens.PADDING_MEDIUM,
                    end = Dimens.PADDING_SMALL,
                    bottom = Dimens.PADDING_SMALLER
                ),
            style = MaterialTheme.typography.bodyMedium
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The second line fills the format string's two arguments with the function's name and
            // its formatted date and time.
            Text(
                text = stringResource(
                    R.string.enablements_spectacle_description,
                    item.funcion.nombre,
                    item.fechaHoraFuncion.toNormalFormat()
                ),
                modifier = Modifier.padding(
                    start = Dimens.PADDING_SMALL,
                    end = Dimens.PADDING_SMALL,
                    bottom = Dimens.PADDING_MEDIUM
                ),
                style = MaterialTheme.typography.bodyMedium.copy(
                    color = Colors.Accent,
                    fontSize = Dimens.ROW_DESCRIPTION_TEXT_SIZE
                ),
            )
        }
        HorizontalDivider(color = Colors.Divider)
    }
}

@Composable
fun EmptyErrorDialog(
    onClose: () -> Unit
) {
    // Tapping outside the dialog and pressing its button both call onClose, so either way the
    // screen's flag is cleared.
    AlertDialog(
        onDismissRequest = onClose,
        confirmButton = {
            TextButton(
                onClick = onClose
            ) {
                Text(text = stringResource(R.string.enablements_empty_error_button))
            }
        },
        title = {
            Text(text = stringResource(R.string.enablements_empty_error_title))
        },
        text = {
            Text(text = stringResource(R.string.enablements_empty_error_message))
        },
        containerColor = Color.White
    )
}
