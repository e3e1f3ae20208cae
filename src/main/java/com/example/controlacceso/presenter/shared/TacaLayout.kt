/*
 * Wraps screen content in a Scaffold with a snackbar host and a blocking loading dialog, and
 * passes the content two callbacks. One remembered Boolean state drives the dialog. onLoading sets
 * that state directly. onMessage clears it and then launches a snackbar in the composition's
 * coroutine scope.
 */
package com.example.controlacceso.presenter.shared

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun TacaLayout(
    topBar: @Composable () -> Unit = {},
    content: @Composable (onMessage: (String) -> Unit, onLoading: (Boolean) -> Unit) -> Unit
) {
    val scope = rememberCoroutineScope()
    val snackbarState = remember { SnackbarHostState() }
    val loadingState = remember { mutableStateOf(false) }
    if (loadingState.value) {
        // Back presses and outside taps are disabled on the dialog, so the flag is cleared through
        // onLoading(false) or onMessage.
        LoadingDialog(dismiss = { loadingState.showLoading(state = false) })
    }
    Scaffold(
        topBar = topBar,
        snackbarHost = { SnackbarHost(snackbarState) },
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val onMessage = { message: String ->
                loadingState.showMessage(scope, snackbarState, message)
            }
            // Keying on loadingState keeps the same lambda across recompositions, while onMessage
            // is rebuilt on every pass.
            val onLoading = remember(loadingState) {
                { it: Boolean -> loadingState.showLoading(state = it) }
            }
            content(onMessage, onLoading)
        }
    }
}

private fun MutableState<Boolean>.showLoading(state: Boolean) {
    value = state
}

private fun MutableState<Boolean>.showMessage(
    scope: CoroutineScope,
    snackbarState: SnackbarHostState,
    message: String,
) {
    // Hiding the loader first lets a single call replace the spinner with a result message.
    showLoading(state = false)
    // showSnackbar suspends until the snackbar is dismissed, so it runs in a launched coroutine
    // and later messages wait their turn.
    scope.launch { snackbarState.showSnackbar(message) }
}

@Composable
fun LoadingDialog(dismiss: () -> Unit) {
    Dialog(
        onDismissRequest = dismiss,
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
    ) {
        CircularProgressIndicator()
    }
}
