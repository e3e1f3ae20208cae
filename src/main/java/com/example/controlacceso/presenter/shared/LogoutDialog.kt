/*
 * Asks the user to confirm ending the session and reports the answer as a single boolean.
 */
package com.example.controlacceso.presenter.shared

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.example.controlacceso.R

@Composable
fun LogoutDialog(onResult: (Boolean) -> Unit) {
    // Only the confirm button reports true. Cancel and a dismiss outside the dialog both report
    // false. The dialog stays while it is composed, so the caller must remove it after either
    // result.
    AlertDialog(
        onDismissRequest = { onResult(false) },
        confirmButton = { TextButton(onClick = { onResult(true) }) { Text(stringResource(R.string.logout_action)) } },
        dismissButton = { TextButton(onClick = { onResult(false) }) { Text(stringResource(R.string.cancel_action)) } },
        title = { Text(stringResource(R.string.close_session_title)) },
        text = { Text(stringResource(R.string.close_session_message)) },
        containerColor = Color.White,
    )
}
