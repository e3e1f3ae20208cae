package com.example.controlacceso.presenter.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.example.controlacceso.R
import com.example.controlacceso.presenter.style.Colors

@Composable
fun ColumnScope.ManualEntryButton(
    onClick: () -> Unit,
) {
    // Aligned to the start of the parent Column, overriding the column's horizontal alignment.
    Text(
        text = stringResource(R.string.manual_code_input),
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(LocalLayoutComposition.current.manualEntryPadding)
            .align(Alignment.Start),
        color = Colors.accent,
        style = LocalLayoutComposition.current.linkButtonStyle()
    )
}

@Composable
fun ManualEntryDialog(
    onError: (resId: Int) -> Unit,
    onEntry: (ticket: String) -> Unit,
) {
    // The typed text lives only in this composition; it resets to empty each time the dialog
    // leaves and re-enters the tree.
    var ticket by remember { mutableStateOf("") }
    // Dismissing the dialog or pressing cancel both call onEntry with an empty string, so callers
    // must treat "" as "closed without a code" and not as a scanned ticket.
    AlertDialog(
        onDismissRequest = {
            onEntry("")
        },
        containerColor = Colors.ALERT_DIALOG_BACKGROUND,
        confirmButton = {
            TextButton(
                onClick = {
                    // Parsear el ticket y validar si no hay error entonces
                    if (Ticket.isValid(ticket)) {
                        // Reached only after Ticket.isValid accepts the text; the raw field
                        // contents are passed on unchanged.
                        onEntry(ticket)
                    } else {
                        // An invalid code leaves the dialog open with the typed text intact, so
                        // the user can correct it after the error is reported.
                        onError(R.string.invalid_ticket_code)
                    }
                }
            ) { Text(text = stringResource(R.string.confirm)) }
        },
        dismissButton = {
            TextButton(
                onClick = { onEntry("") }
            ) { Text(text = stringResource(R.string.cancel)) }
        },
        title = { Text(text = stringResource(R.string.manual_ticket_input_title)) },
        text = {
            TextField(
                value =  ticket,
                onValueChange = { newValue -> ticket = newValue},
                colors = Colors.inputTextColors()
            )
        }
    )
}
