/*
 * Writes each new text value into the shared ticket state through setManualEntryTicket.
 */
package com.example.controlacceso.presenter.home

import androidx.compose.runtime.MutableState

internal class ManualEntryTicketUpdater(private val ticket: MutableState<String>) : (String) -> Unit {
    override fun invoke(value: String) = setManualEntryTicket(ticket, value)
}
