package com.example.controlacceso.presenter.home

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.example.controlacceso.BuildConfig
import com.example.controlacceso.remote.response.ReadingMode
import org.koin.compose.viewmodel.koinViewModel

private const val TEXT_ROTATION = 270f
private const val SECTION_SIZE_TOP = 0.3f
private const val SECTION_SIZE_MIDDLE = 0.4f
/**
 * The three section weights add up to 1.05, not 1; Compose splits the height by their ratio, so
 * the sections still fill the column.
 */
private const val SECTION_SIZE_BOTTOM = 0.35f
private const val FULL_WEIGHT_RATIO = 1f

/**
 * Debug builds start in keyboard mode so codes can be typed without a camera; release builds start
 * on the camera.
 */
internal fun initialReadingMode() =
    if (BuildConfig.DEBUG) ReadingMode.KEYBOARD else ReadingMode.CAMERA

@Composable
fun HomeScreen(
    viewModel: ScanViewModel = koinViewModel(),
    onMessage: (Int) -> Unit,
    readModeChanged: (ReadingMode) -> Unit,
) {
    // rememberSaveable keeps the chosen mode across configuration changes and process recreation;
    // the manual-entry flag below uses plain remember, so an open dialog closes after recreation.
    val readingMode = rememberSaveable { mutableStateOf(initialReadingMode()) }
    val isManualEntry = remember { mutableStateOf(false) }
    val syncTime = viewModel.syncTime.collectAsStateWithLifecycle(0L)
    val entries = viewModel.entriesQty.collectAsStateWithLifecycle(0)
    val scanState = viewModel.stateFlow().collectAsStateWithLifecycle()
    val spectacleName = viewModel.spectacleName.collectAsStateWithLifecycle("")

    // Validates a code read either by the scanner or typed in manually
    fun validateCode(code: String) {
        viewModel.validateAccess(readingMode.value, code)
    }

    if (isManualEntry.value) {
        // Keyed on onMessage so the lambda is rebuilt when the caller passes a new callback
        // instead of holding a stale one.
        val onDismiss = remember(onMessage) {
            { messageResId: Int ->
                isManualEntry.value = false
                // The dialog is closed before the message is reported, so it is already gone when
                // the caller reacts.
                onMessage(messageResId)
            }
        }
        ManualEntryDialog(
            onDismiss,
        ) {
            // The dialog closes first, then the typed code is validated with the mode that is
            // selected at that moment.
            isManualEntry.value = false
            validateCode(it)
        }
    }

    Column(Modifier.fillMaxSize()) {
        Column(Modifier.weight(SECTION_SIZE_TOP)) {
            ModeSelectionTab(
                readingMode.value,
                LocalConfigComposition.current.allowEntry,
                onModeChanged = remember(readModeChanged, readingMode) {
                    {
                        // The caller is told of the change before local state updates; both always
                        // receive the same mode.
                        readModeChanged(it)
                        readingMode.value = it
                    }
                },
            )

            Row(
                Modifier
                    .weight(FULL_WEIGHT_RATIO)
                    .padding(LocalLayoutComposition.current.statusRowPadding), Arrangement.Start, Alignment.CenterVertically,
            ) {
                // Equal weights split the status row evenly between read status and the counter.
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
            // Crossfade animates between result views whenever the scan state instance changes.
            Crossfade(scanState.value) {
                when (it) {
                    is ScanResult.Error -> ErrorInfo(
                        spectacleName.value,
                        it.message,
                        it.description,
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
            // Remembered without keys so ManualEntryButton gets the same lambda on every
            // recomposition.
            val onManualClick = remember { { isManualEntry.value = true } }
            ManualEntryButton(onManualClick)
        }

        Column(
            Modifier
                .weight(SECTION_SIZE_BOTTOM)
                .padding(LocalLayoutComposition.current.windowPadding),
            verticalArrangement = Arrangement.Bottom,
        ) {
            UserInfo(scanState.value)
            ScanButton(
                onScan = ::validateCode,
            )
            SyncInfo(syncTime.value)
        }
    }
}
