/*
 * Turns the items from GetEnablementsCase into a flow of screen results. When the user confirms a
 * selection, it stores the chosen ids and a re-entry flag in preferences, logs a login, then calls
 * back. Signing out clears the session; each action runs in viewModelScope.
 */
package com.example.controlacceso.presenter.enablements

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.controlacceso.presenter.usecase.GetEnablementsCase
import com.example.controlacceso.presenter.usecase.LogsCase
import com.example.controlacceso.remote.response.HabilitacionControlResponse
import com.example.controlacceso.remote.response.OperacionControlAcceso
import com.example.controlacceso.util.CAPreferences
import com.example.controlacceso.util.SessionManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class EnablementsViewModel(
    case: GetEnablementsCase,
    private val preferences: CAPreferences,
    private val sessionManager: SessionManager,
    private val logsCase: LogsCase
) : ViewModel() {

    /**
     * Each emission is wrapped as State.Result, so this flow never emits Loading.
     */
    val enablements = case().map { State.Result(it) }

    fun saveEnablementSelection(
        items: List<HabilitacionControlResponse>,
        onFinish: () -> Unit
    ) = viewModelScope.launch {
        val enablementsIds = items.map { it.id }
        // Re-entry is allowed if at least one selected item permits it; an empty selection gives
        // false.
        val entryAllowed = items.any { it.permiteReingreso }
        preferences.setEnablements(enablementsIds)
        preferences.setAllowsEntry(entryAllowed)
        logsCase.logGeneral(OperacionControlAcceso.LOGIN)
        // Runs only after the preference writes and the log call, in the same coroutine.
        onFinish()
    }

    fun closeSession() = viewModelScope.launch {
        sessionManager.clearSession()
    }
}
