package com.example.controlacceso.presenter.home

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanIntentResult
import com.journeyapps.barcodescanner.ScanOptions

// The scan result launcher forwards scanned text to a callback,
// and the builder creates the scanner options from a prompt.

@Composable
private fun rememberScanResult(
    onResult: (String) -> Unit
): ManagedActivityResultLauncher<ScanOptions, ScanIntentResult> {
    val contract = ScanContract()
    // Keyed on onResult so the lambda is rebuilt only when the callback changes; a cancelled scan
    // has null contents, which reaches onResult as an empty string.
    val callback = remember(onResult) {
        { result: ScanIntentResult -> onResult(result.contents.orEmpty()) }
    }

    return rememberLauncherForActivityResult(contract, callback)
}

/**
 * Options accept every barcode type with the orientation locked and a beep on success.
 */
fun buildScanOptions(prompt: String): ScanOptions {
    return ScanOptions().apply {
        setOrientationLocked(true)
        setBeepEnabled(true)
        setDesiredBarcodeFormats(ScanOptions.ALL_CODE_TYPES)
        setPrompt(prompt)
    }
}
