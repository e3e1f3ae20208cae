/*
 * Builds the home screen of a code-checking scanner and sends each code it gets to ScanViewModel.
 * A code arrives from the camera launcher in ScanButton or from ManualEntryDialog. It then goes
 * through the local validateCode, which calls checkCode with the currently selected reading mode.
 * The view model's state flow feeds back in as scanState, which drives three things: the
 * ReadStatus colour and icon, the Crossfade between the ErrorInfo, AccessInfo and EmptyInfo
 * panels, and the UserInfo block. The screen keeps only two pieces of its own state: the reading
 * mode chosen in the tab row and a flag that opens the manual-entry dialog.
 */
package com.example.controlacceso.presenter.home

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.example.controlacceso.R
import com.example.controlacceso.local.db.Access
import com.example.controlacceso.presenter.shared.SizeableText
import com.example.controlacceso.presenter.shared.vertical
import com.example.controlacceso.presenter.style.Colors
import com.example.controlacceso.presenter.style.Dimens
import com.example.controlacceso.remote.response.ReadingMode
import com.example.controlacceso.util.DD_MM_YYYY_HH_MM
import com.example.controlacceso.util.VALUES
import com.example.controlacceso.util.toDateFormat
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanIntentResult
import com.journeyapps.barcodescanner.ScanOptions
import org.koin.compose.viewmodel.koinViewModel

/**
 * Degrees for the counter labels in AccessCounterColumn; turning text by 270 makes it read from
 * bottom to top beside the number.
 */
private const val TEXT_ROTATION = 270f
/**
 * The three section weights add up to 1.05, not 1, and Compose shares height in proportion to
 * them. The top section therefore gets 0.3 / 1.05, about 28.6% of the height; the middle gets
 * about 38.1% and the bottom about 33.3%.
 */
private const val SECTION_SIZE_TOP = 0.3f
private const val SECTION_SIZE_MIDDLE = 0.4f
private const val SECTION_SIZE_BOTTOM = 0.35f
private const val FULL_WEIGHT_RATIO = 1f

/**
 * Reads the layout and config composition locals, so it must be hosted where
 * LocalLayoutComposition and LocalConfigComposition are provided. onMessage gets string resource
 * ids for errors from the manual dialog, and readModeChanged is told about each tab selection.
 */
@Composable
fun HomeScreen(
    viewModel: ScanViewModel = koinViewModel(),
    onMessage: (Int) -> Unit,
    readModeChanged: (ReadingMode) -> Unit,
) {
    // readingMode is used as a MutableState<ReadingMode>. rememberSaveable keeps the chosen mode
    // when the activity is recreated.
    val readingMode = rememberSaveable { ReadingModeInitializer() }
    // Plain remember, so an open manual-entry dialog closes after a configuration change.
    val isManualEntry = remember { mutableStateOf(false) }
    // The initial values 0L, 0 and "" are shown until each flow first emits; a sync time of 0
    // makes SyncInfo show the app name instead of a date.
    val syncTime = viewModel.syncTime.collectAsStateWithLifecycle(0L)
    val entries = viewModel.entriesQty.collectAsStateWithLifecycle(0)
    val scanState = viewModel.stateFlow().collectAsStateWithLifecycle()
    val spectacleName = viewModel.spectacleName.collectAsStateWithLifecycle("")

    // Validates a code read either by the scanner or typed in manually
    fun validateCode(code: String) {
        // Local function so that ScanButton can take it as a reference (::validateCode) and share
        // one path with the manual dialog.
        viewModel.validateCode(readingMode, code)
    }

    if (isManualEntry.value) {
        // Keyed on onMessage so the lambda is rebuilt only when the caller's callback changes. It
        // closes the dialog before passing on the message id, so an invalid code also dismisses
        // the dialog.
        val onDismiss = remember(onMessage) {
            { messageResId: Int ->
                isManualEntry.value = false
                onMessage(messageResId)
            }
        }
        // Dismissing or cancelling the dialog calls onEntry with "". That closes the dialog, and
        // the empty-code check in the ScanViewModel extension then skips checkCode, so cancelling
        // never reaches the view model.
        ManualEntryDialog(
            onDismiss,
        ) {
            isManualEntry.value = false
            validateCode(it)
        }
    }

    Column(Modifier.fillMaxSize()) {
        Column(Modifier.weight(SECTION_SIZE_TOP)) {
            // allowEntry decides whether the second tab can be tapped.
            ModeSelectionTab(
                readingMode.value,
                LocalConfigComposition.current.allowEntry,
                onSelected = remember(readModeChanged, readingMode) {
                    {
                        // The parent is told about the change before the local state is updated,
                        // so both see the same mode for the next check.
                        readModeChanged(it)
                        readingMode.value = it
                    }
                },
            )

            // Weight 1 lets the status row fill whatever height of the top section the tab row
            // leaves.
            Row(
                Modifier
                    .weight(FULL_WEIGHT_RATIO)
                    .padding(LocalLayoutComposition.current.statusRowPadding), Arrangement.Start, Alignment.CenterVertically,
            ) {
                // The two weights of 5f split the row equally between the status tile and the
                // counter tile.
                ReadStatus(scanState.value, Modifier.weight(5f).fillMaxHeight())
                Spacer(Modifier.padding(LocalLayoutComposition.current.statusRowDividerPadding))
                EntriesCounter(entries.value, Modifier.weight(5f).fillMaxHeight())
            }
        }
        Column(
            Modifier
                .weight(SECTION_SIZE_MIDDLE)
                .padding(LocalLayoutComposition.current.windowPadding),
        ) {
            // Crossfade fades between panels whenever the scan state changes. Any state that is
            // neither Error nor Success, such as None, shows the placeholder panel.
            Crossfade(scanState.value) {
                when (it) {
                    is ScanResult.Error -> ErrorInfo(
                        spectacleName.value,
                        it.title,
                        it.message,
                        modifier = Modifier.fillMaxWidth(),
                    )

                    is ScanResult.Success -> AccessInfo(
                        spectacleName.value,
                        it.access,
                        modifier = Modifier.fillMaxWidth(),
                    )

                    else -> EmptyInfo(spectacleName.value)
                }
            }
            // No keys are needed because isManualEntry is itself remembered and never replaced.
            val onManualClick = remember { { isManualEntry.value = true } }
            ManualEntryButton(onManualClick)
        }

        Column(
            Modifier
                .weight(SECTION_SIZE_BOTTOM)
                .padding(LocalLayoutComposition.current.windowPadding),
            verticalArrangement = Arrangement.Bottom,
        ) {
            // Draws nothing unless the last result is a Success with a non-empty holder name.
            UserInfo(scanState.value)
            ScanButton(
                onResult = ::validateCode,
            )
            SyncInfo(syncTime.value)
        }
    }
}

// Checks a scanned or typed code in the currently selected reading mode; empty codes are ignored.
private fun ScanViewModel.validateCode(readingMode: MutableState<ReadingMode>, code: String) {
    // Both a cancelled camera scan and a cancelled dialog arrive here as "", so this check is what
    // turns them into no-ops.
    if (code.isNotEmpty()) checkCode(code, readingMode.value)
}

@Composable
fun ModeSelectionTab(
    readingMode: ReadingMode,
    allowsEntry: Boolean,
    modifier: Modifier = Modifier,
    onSelected: (ReadingMode) -> Unit,
) {
    // Only INGRESO maps to tab 0; every other mode highlights tab 1.
    val selectedTabIndex = if (readingMode == ReadingMode.INGRESO) 0 else 1
    // Tab 0 (textRight) selects INGRESO and tab 1 (textLeft) selects SALIDA_TEMPORAL.
    val entryTabClick = {
        onSelected(ReadingMode.INGRESO)
    }
    val exitTabClick = {
        onSelected(ReadingMode.SALIDA_TEMPORAL)
    }

    // The indicator is drawn only when the selected index is within the measured tab positions.
    // The empty divider removes the TabRow default line.
    TabRow(
        selectedTabIndex = selectedTabIndex,
        modifier = modifier,
        containerColor = Colors.TAB_BACKGROUND_COLOR,
        indicator = { tabPositions: List<TabPosition> ->
            val isTabSelected = selectedTabIndex < tabPositions.size
            if (isTabSelected) {
                TabRowDefaults.SecondaryIndicator(
                    modifier = Modifier.tabIndicatorOffset(tabPositions[selectedTabIndex]),
                    color = Colors.Accent,
                )
            }
        },
        divider = {},
        tabs = {
            // Tab-0
            TacaTab(
                text = stringResource(id = R.string.textRight),
                enabled = true,
                onClick = entryTabClick
            )

            // Tab-1
            TacaTab(
                text = stringResource(id = R.string.textLeft),
                enabled = allowsEntry,
                onClick = exitTabClick
            )
        })
}

/**
 * When a tab is disabled it is greyed out, shows no ripple, and neither the clickable modifier nor
 * the wrapped handler will run onClick.
 */
@Composable
fun TacaTab(
    text: String,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    val layoutComposition =
        LocalLayoutComposition.current
    val fontStyle = layoutComposition.tabSelectorFontStyle()
    val textColor = if (enabled) {
        Colors.TEXT_COLOR_DARK
    } else {
        Colors.TEXT_COLOR_DISABLED
    }
    val paddingValues = layoutComposition.tabPadding

    // The interaction source is remembered so that press state survives recomposition.
    val interactionSrc = remember { MutableInteractionSource() }
    val indication = if (enabled) {
        LocalIndication.current
    } else {
        null
    }

    // Keyed on enabled and onClick so a stale lambda never fires after either of them changes.
    val onTabClick =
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
                onClick = onTabClick,
            ),
        color = textColor,
        textAlign = TextAlign.Center,
        style = fontStyle,
    )
}

/**
 * The background colour animates between the error, success and none colours. The icon fades in
 * only for Error or Success results.
 */
@Composable
fun ReadStatus(status: ScanResult, modifier: Modifier = Modifier) {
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
 * Success gets the ok icon; every other state falls back to the error icon.
 */
@DrawableRes
private fun getStatusIcon(status: ScanResult): Int = when (status) {
    is ScanResult.Success -> R.drawable.read_ok
    else -> R.drawable.read_error
}

/**
 * Shows the entries count from the view model on a dark tile, large enough to read at a glance.
 */
@Composable
fun EntriesCounter(entries: Int, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .background(Colors.TEXT_COLOR_DARK)
            .padding(Dimens.PADDING_SMALL),
        contentAlignment = Alignment.Center
    ) {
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
 * Passing a null access makes every field of AccessInfo show the placeholder text.
 */
@Composable
fun EmptyInfo(
    spectacleName: String
) = AccessInfo(
    spectacleName = spectacleName,
    access = null
)

// Access info panel: spectacle name, sector title and the row and seat counters.
@Composable
fun AccessInfo(
    spectacleName: String,
    access: Access?,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // An empty spectacle name is replaced by the placeholder so the title box never collapses.
        SpectacleInfo(
            name = spectacleName.ifEmpty { VALUES.NO_STRING_VALUE_TEXT },
            modifier = Modifier.padding(LocalLayoutComposition.current.verticalSpacing)
        )

        // Información del acceso
        AccessInfoTitle(
            title = access?.nombreSector ?: VALUES.NO_STRING_VALUE_TEXT
        )
        // Each counter column takes weight 1, so row and seat split this strip into equal halves.
        Row(
            modifier = Modifier
                .background(Colors.ACCESS_INFO_BACKGROUND)
                .padding(
                    horizontal = Dimens.PADDING_MEDIUM,
                    vertical = Dimens.PADDING_SMALL
                ),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A missing access or a null row value shows the placeholder in place of a number.
            AccessCounterColumn(
                title = stringResource(R.string.StrFila),
                count = access?.fila ?: VALUES.NO_STRING_VALUE_TEXT
            )
            AccessCounterColumn(
                title = stringResource(R.string.StrAsiento),
                count = access?.asiento ?: VALUES.NO_STRING_VALUE_TEXT
            )
        }
    }
}

@Composable
fun SpectacleInfo(name: String, modifier: Modifier = Modifier) {
    val layout = LocalLayoutComposition.current
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier
            .background(Colors.ACCESS_INFO_BACKGROUND)
            .padding(layout.titlePadding)
    ) {
        SizeableText(
            text = name,
            style = layout.titleStyle(),
            color = Colors.TEXT_COLOR_DARK,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

@Composable
fun AccessInfoTitle(title: String) {
    val layout = LocalLayoutComposition.current
    SizeableText(
        text = title,
        style = layout.titleStyle(),
        color = Colors.TEXT_COLOR_LIGHT,
        modifier = Modifier
            .background(Colors.Accent)
            .fillMaxWidth()
            .padding(layout.titlePadding)
    )
}

@Composable
fun RowScope.AccessCounterColumn(title: String, count: String) {
    // weight needs the RowScope receiver; sibling counter columns in the same parent Row split
    // its width equally.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier.weight(FULL_WEIGHT_RATIO)
    ) {
        // Label is rotated to read vertically beside the counter
        SizeableText(
            text = title.uppercase(),
            style = LocalLayoutComposition.current.accessLabelStyle(),
            color = Colors.TEXT_COLOR_DARK,
            modifier = Modifier
                .vertical()
                .rotate(TEXT_ROTATION)
                .padding(bottom = Dimens.PADDING_SMALL)
        )
        // The counter value is drawn unrotated beside its rotated label.
        SizeableText(
            text = count,
            style = LocalLayoutComposition.current.accessCounterStyle(),
            color = Colors.TEXT_COLOR_DARK
        )
    }
}

// Shows a spectacle name, an error title and a description.
@Composable
fun ErrorInfo(
    spectacleName: String,
    title: String,
    description: String,
    modifier: Modifier = Modifier
) {
    // Long error descriptions are cut to two lines so the middle section keeps its height.
    val maxDescriptionLines = 2
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A dash stands in for a missing spectacle name
        val name = spectacleName.ifEmpty { VALUES.NO_STRING_VALUE_TEXT }
        SpectacleInfo(
            name = name,
            modifier = Modifier.padding(LocalLayoutComposition.current.verticalSpacing)
        )
        // The title and description sit on the error colour, centred horizontally.
        Column(
            modifier = Modifier.background(color = Colors.Error),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val modifierTitle = Modifier
                .padding(
                    paddingValues = LocalLayoutComposition.current.errorTitlePadding
                )
                .fillMaxWidth()
            SizeableText(
                text = title,
                style = LocalLayoutComposition.current.errorTitleStyle(),
                modifier = modifierTitle,
                color = Colors.TEXT_COLOR_LIGHT,
                textAlign = TextAlign.Center
            )
            val modifierDescription = Modifier
                .padding(
                    paddingValues = LocalLayoutComposition.current.errorDescriptionPadding
                )
            SizeableText(
                text = description,
                style = LocalLayoutComposition.current.errorDescriptionStyle(),
                modifier = modifierDescription,
                color = Colors.TEXT_COLOR_LIGHT,
                textAlign = TextAlign.Center,
                maxLines = maxDescriptionLines
            )
        }
    }
}

/**
 * The ColumnScope receiver is what allows align(Alignment.Start) inside the parent column.
 */
@Composable
fun ColumnScope.ManualEntryButton(
    onClick: () -> Unit,
) {
    Text(
        text = stringResource(R.string.manual_code_input),
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(LocalLayoutComposition.current.manualEntryPadding)
            .align(Alignment.Start),
        color = Colors.Accent,
        style = LocalLayoutComposition.current.linkButtonStyle()
    )
}

/**
 * onEntry("") is the close signal for both dismissing outside the dialog and the cancel button.
 * onError carries a string resource id when a submitted code is rejected.
 */
@Composable
fun ManualEntryDialog(
    onError: (resId: Int) -> Unit,
    onEntry: (ticket: String) -> Unit,
) {
    // Plain remember, so the typed text is lost if the dialog is recreated.
    val ticket = remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = {
            onEntry("")
        },
        containerColor = Colors.ALERT_DIALOG_BACKGROUND,
        confirmButton = {
            TextButton(
                // An empty code reports the fill-all-fields message; a non-empty one is parsed and
                // validated here.
                onClick = ManualEntrySubmit(onError, { code ->
                    // Parsear el ticket y validar si no hay error entonces
                    if (Ticket.isValid(code)) {
                        // Only codes that pass Ticket.isValid reach onEntry and from there the
                        // view model.
                        onEntry(code)
                    } else {
                        // Reported through onError, which in HomeScreen also closes the dialog.
                        onError(R.string.invalid_ticket_code)
                    }
                }, ticket)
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
                value = manualEntryTicket(ticket),
                onValueChange = ManualEntryTicketUpdater(ticket),
                colors = Colors.inputTextColors()
            )
        }
    )
}

/**
 * Shows the holder's name only when the state is a Success and the name is neither null nor empty.
 * The document line is then added only if it too is non-empty.
 */
@Composable
fun UserInfo(
    state: ScanResult,
) {
    if (state is ScanResult.Success) {
        with(state.access) {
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
                    // A null or empty document skips this line, leaving only the name in the
                    // block.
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

/**
 * The launcher is registered on every composition, but the button appears only when the config
 * enables the camera. Tapping it starts the scanner with the how-to-scan prompt, and the scanned
 * text goes to onResult.
 */
@Composable
fun ScanButton(
    onResult: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    val qrScan = stringResource(R.string.how_to_scan)
    val scanLauncher = rememberScanResult(onResult)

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

/**
 * For a positive timestamp, the formatted text is split on spaces. The first piece and the last
 * piece fill the two placeholders of last_sync_time, so any middle pieces are dropped, and text
 * with no space fills both placeholders with the same string. A zero or negative time shows the
 * app name.
 */
@Composable
fun SyncInfo(time: Long) {
    SizeableText(
        text = if (time > 0) {
            // Date and time parts of the last sync timestamp
            val syncDate = time.toDateFormat(DD_MM_YYYY_HH_MM).split(" ")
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

// The scan result launcher forwards scanned text to a callback,
// and the builder creates the scanner options from a prompt.

@Composable
private fun rememberScanResult(
    onResult: (String) -> Unit
): ManagedActivityResultLauncher<ScanOptions, ScanIntentResult> {
    // ScanContract launches the barcode scanner activity and returns a ScanIntentResult.
    val contract = ScanContract()
    // A scan that returns no contents becomes "", which validateCode then ignores. Keyed on
    // onResult so the callback follows the current handler.
    val callback = remember(onResult) {
        { result: ScanIntentResult -> onResult(result.contents.orEmpty()) }
    }

    return rememberLauncherForActivityResult(contract, callback)
}

/**
 * The returned options lock the scanner's orientation, beep on a successful read, accept every
 * barcode format the library supports and show the given prompt.
 */
fun buildScanOptions(prompt: String): ScanOptions {
    return ScanOptions().apply {
        setOrientationLocked(true)
        setBeepEnabled(true)
        setDesiredBarcodeFormats(ScanOptions.ALL_CODE_TYPES)
        setPrompt(prompt)
    }
}
