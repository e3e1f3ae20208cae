package com.example.controlacceso.presenter.home

import com.example.controlacceso.local.db.Access

/**
 * Outcome of the last scan shown by the home screen: nothing read yet, a burnt access, or an error
 * with its title and message.
 */
sealed class ScanResult {
    data object None : ScanResult()
    /**
     * Success and Error are plain classes, so equality is by instance, not by content.
     */
    class Success(val access: Access) : ScanResult()
    class Error(val title: String, val message: String) : ScanResult()
}
