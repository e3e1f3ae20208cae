package com.example.controlacceso.presenter.login

import com.example.controlacceso.util.CAPreferences

/**
 * Aliases the CAPreferences key, so both names read and write the same stored value.
 */
object Constants {
    /**
     * Preferences key of the last sync time the home screen shows; zeroed at each login.
     */
    const val PREF_LAST_LOGIN_SYNC_TIME = CAPreferences.LAST_CONNECTION
}
