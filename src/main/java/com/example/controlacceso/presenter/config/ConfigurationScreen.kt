/*
 * Shows a scrollable configuration screen whose values come from the view model's configuration
 * flow. The flow is collected with lifecycle awareness, so each new emission redraws the rows.
 * Tapping the port row sets a local flag that opens a dialog. The dialog edits its own copy of the
 * current value and, on accept, hands the text to the view model's updateIpPort and then closes.
 * The screen itself holds only the dialog's visibility flag; every displayed value is read from
 * the collected configuration.
 */
package com.example.controlacceso.presenter.config

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.example.controlacceso.R
import com.example.controlacceso.presenter.shared.LinkButton
import com.example.controlacceso.presenter.style.Colors
import com.example.controlacceso.presenter.style.Dimens
import org.koin.androidx.compose.koinViewModel

/**
 * The view model defaults to one resolved through Koin, so callers normally pass nothing and tests
 * or previews can supply their own.
 */
@Composable
fun ConfigurationScreen(
    viewModel: ConfigViewModel = koinViewModel()
) {
    // Collection pauses while the lifecycle is below STARTED, and the delegated read recomposes
    // the screen whenever a new configuration is emitted.
    val configs by viewModel.configuration.collectAsStateWithLifecycle()
    // The flag survives recomposition, but plain remember does not survive a configuration change
    // such as rotation, so an open dialog closes then.
    var showDialog by remember { mutableStateOf(false) }
    val scrollState = rememberScrollState()
    // The dialog is in composition only while the flag is true, so its initial text is taken from
    // the configuration at the moment it opens.
    if(showDialog){
        IpPortDialog(
            initial = configs.ipPort,
            onConfirm = viewModel::updateIpPort,
            onDismiss = { showDialog = false }
        )
    }

    Column(
        modifier = Modifier
            .padding(Dimens.PADDING_LARGE)
            .fillMaxSize()
            .verticalScroll(scrollState),
    ) {
        // Configuracion
        val configStyle = MaterialTheme.typography.displayMedium.copy(fontWeight = FontWeight.SemiBold)
        Text(
            text = stringResource(R.string.action_config).uppercase(),
            modifier = Modifier.padding(bottom = Dimens.PADDING_SMALL),
            style = configStyle
        )
        // The lambda passed here only sets showDialog, which composes IpPortDialog on the next
        // recomposition.
        ConfigRow(label = stringResource(R.string.tickantel_port), value = configs.ipPort){ showDialog = true }
        ConfigRow(label = stringResource(R.string.device_id), value = configs.deviceId)
        // The tag and user rows appear together, and only when user is non-empty, so an empty user
        // hides the tag row even if tag has a value.
        if(configs.user.isNotEmpty()){
            ConfigRow(label = stringResource(R.string.configuration_activity_label_text), value = configs.tag)
            ConfigRow(label = stringResource(R.string.configuration_activity_user_text), value = configs.user)
        }

        Spacer(modifier = Modifier.height(Dimens.PADDING_LARGE))
        // Conexion
        val connectionStyle = MaterialTheme.typography.displayMedium.copy(fontWeight = FontWeight.SemiBold)
        Text(
            text = stringResource(R.string.connection_mode).uppercase(),
            modifier = Modifier.padding(bottom = Dimens.PADDING_SMALL),
            style = connectionStyle
        )
        ConfigRow(label = stringResource(R.string.connection_mode), value = configs.connection)
        // Each sync time is substituted into the seconds string resource as its format argument,
        // so a value of 30 shows that resource with 30 filled in.
        ConfigRow(label = stringResource(R.string.connection_mode_logs), value = stringResource(R.string.quantity_seconds, configs.logSyncTime))
        ConfigRow(label = stringResource(R.string.connection_mode_access), value = stringResource(R.string.quantity_seconds, configs.accessSyncTime))
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun IpPortDialog(initial: String, onConfirm: (String) -> Unit, onDismiss: () -> Unit) {
    // remember has no key, so initial is read once; because dismissing removes the dialog from
    // composition, reopening it starts again from the current configuration.
    var value: String by remember { mutableStateOf(initial) }
    // A back press or outside tap only closes the dialog, leaving the stored value unchanged.
    BasicAlertDialog(onDismissRequest = onDismiss) {
        Card(
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.background
            )
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.tickantel_port),
                    modifier = Modifier.padding(top = Dimens.PADDING_MEDIUM),
                    style = MaterialTheme.typography.titleMedium.copy(fontSize = 18.sp)
                )
                // The edited text lives only in this dialog's local state until accept is pressed.
                TextField(
                    value = value,
                    onValueChange = { value = it },
                    modifier = Modifier
                        .padding(Dimens.PADDING_MEDIUM)
                        .fillMaxWidth(),
                    colors = Colors.inputTextColors().copy(
                        unfocusedTextColor = Color.Black
                    )
                )
                Row(
                    modifier = Modifier
                        .padding(start = Dimens.PADDING_SMALL, end = Dimens.PADDING_SMALL)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    LinkButton(
                        text = stringResource(R.string.cancel).uppercase(),
                        onClick = onDismiss
                    )
                    // onConfirm receives the text before onDismiss clears the flag, and clearing
                    // it removes the dialog and discards its local text.
                    LinkButton(
                        text = stringResource(R.string.accept).uppercase(),
                        onClick = {
                            onConfirm(value)
                            onDismiss()
                        }
                    )
                }
            }
        }
    }
}
