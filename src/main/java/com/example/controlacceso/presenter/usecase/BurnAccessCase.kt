package com.example.controlacceso.presenter.usecase

import com.example.controlacceso.local.db.Access
import com.example.controlacceso.repository.AccessRepository
import com.example.controlacceso.util.CAPreferences
import com.example.controlacceso.util.SessionManager
import com.example.controlacceso.util.YYYY_MM_DD_T_HH_MM_SS
import com.example.controlacceso.util.toDateFormat

class BurnAccessCase(
    private val repo: AccessRepository,
    private val preferences: CAPreferences,
    private val sessionManager: SessionManager
) {
    /** Marks the ticket as in. */
    suspend fun burnIn(access: Access) = burn(access, Access.STATUS_IN)

    /** Marks the ticket as temporarily out. */
    suspend fun burnOut(access: Access) = burn(access, Access.STATUS_OUT)

    /**
     * Stores the new state with this device, the time and the session's user; the access is left
     * unsynced until the server accepts it.
     */
    private suspend fun burn(access: Access, state: String) {
        // The Access is changed in place, so the caller's object shows the new state even before
        // the update is stored.
        access.estado = state
        access.ultimoDispositivo = preferences.getDeviceId()
        access.syncAcceso = System.currentTimeMillis().toDateFormat(YYYY_MM_DD_T_HH_MM_SS)
        access.usuario = sessionManager.userName
        // Cleared on every burn, so AccessDao.unsyncedAccesses returns the row again even if it
        // was synced before.
        access.sincronizado = false
        repo.updateAccess(access)
    }
}
