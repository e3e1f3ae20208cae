package com.example.controlacceso.presenter.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.example.controlacceso.R
import com.example.controlacceso.presenter.shared.SizeableText
import com.example.controlacceso.presenter.style.Colors
import com.example.controlacceso.presenter.style.Dimens
import com.example.controlacceso.util.toDateFormat

@Composable
fun UserInfo(
    state: ScanResult,
) {
    // Any result other than Success draws nothing.
    if (state is ScanResult.Success) {
        with(state.access) {
            // The whole card is skipped when the name is null or empty, even if a document is
            // present.
            nombreBeneficiario?.takeIf { it.isNotEmpty() }?.let { nombre ->
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(LocalLayoutComposition.current.verticalSpacing)
                        .background(Colors.ACCESS_INFO_BACKGROUND),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    SizeableText(
                        text = nombre,
                        style = LocalLayoutComposition.current.usernameStyle(),
                        modifier = Modifier.padding(
                            Dimens.PADDING_MEDIUM, Dimens.PADDING_SMALL,
                            Dimens.PADDING_MEDIUM, Dimens.PADDING_SMALLER
                        )
                    )
                    // The document line is shown only under a non-empty name and is left out when
                    // the document is null or empty.
                    documentoBeneficiario?.takeIf { it.isNotEmpty() }?.let {
                        SizeableText(
                            text = it,
                            style = LocalLayoutComposition.current.userdocStyle(),
                            modifier = Modifier.padding(
                                Dimens.PADDING_MEDIUM, Dimens.PADDING_SMALLER,
                                Dimens.PADDING_MEDIUM, Dimens.PADDING_SMALL
                            )
                        )
                    }
                }

            }
        }
    }
}

@Composable
fun ScanButton(
    onResult: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The string is read here because stringResource can only be called during composition, not
    // inside onClick.
    val qrScan = stringResource(R.string.how_to_scan)
    val scanLauncher = rememberScanResult(onResult)

    // Without camera use the button is not drawn, but the launcher is still registered above so
    // that composables are called in the same order on every pass.
    if (LocalConfigComposition.current.useCamera) {
        Button(
            onClick = { scanLauncher.launch(buildScanOptions(qrScan)) },
            modifier = modifier.fillMaxWidth(),
            shape = RectangleShape,
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_qrcode),
                contentDescription = null
            )
        }
    }
}

@Composable
fun SyncInfo(time: Long) {
    // A time of zero or less means no sync has been recorded, so the label shows the app name
    // instead of a sync time.
    SizeableText(
        text = if (time > 0) {
            // Date and time parts of the last sync timestamp
            val syncDate = time.toDateFormat("dd/MM/yyyy HH:mm").split(" ")
            stringResource(R.string.last_sync_time, syncDate.first(), syncDate.last())
        } else {
            stringResource(R.string.app_name)
        },
        style = LocalLayoutComposition.current.syncLabelStyle(),
        modifier = Modifier
            .fillMaxWidth()
            .padding(LocalLayoutComposition.current.manualEntryPadding),
        textAlign = TextAlign.Center
    )
}
