/*
 * Checks the manual-entry ticket held in shared Compose state when invoked, then reports an error
 * or passes the ticket on.
 */
package com.example.controlacceso.presenter.home

import androidx.compose.runtime.MutableState
import com.example.controlacceso.R

internal class ManualEntrySubmit(
    private val onError: (Int) -> Unit,
    private val onEntry: (String) -> Unit,
    private val ticket: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // An empty ticket raises the fill-all-fields message. Otherwise onEntry gets the ticket,
        // read again from state.
        if (manualEntryTicket(ticket).isEmpty()) onError(R.string.fill_all_fields_message) else onEntry(manualEntryTicket(ticket))
    }
}
