package com.example.controlacceso.presenter.activity

import android.Manifest
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState

/**
 * Opens the logout dialog.
 */
fun openLogoutAlert(state: MutableState<Boolean>): () -> Unit = {
    state.value = true
}

/**
 * Either answer closes the dialog; only a confirmation logs out.
 */
fun logoutDialogCallback(activity: MainActivity, state: MutableState<Boolean>): (Boolean) -> Unit = { confirmed ->
    state.value = false
    if (confirmed) activity.logout()
}

/**
 * Asks for the camera permission the home screen's scan needs, until it is granted.
 */
fun permissionsEffect(launcher: ActivityResultLauncher<Array<String>>, granted: MutableState<Boolean>) {
    // Asks again each time this runs while permission is not granted, so a denial brings another
    // request on the next run.
    if (!granted.value) launcher.launch(arrayOf(Manifest.permission.CAMERA))
}
