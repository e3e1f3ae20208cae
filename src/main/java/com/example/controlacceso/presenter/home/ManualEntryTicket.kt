/*
 * Reads and writes the manually typed ticket code held in a Compose state.
 */
package com.example.controlacceso.presenter.home

import androidx.compose.runtime.MutableState

fun manualEntryTicket(ticket: MutableState<String>): String = ticket.value

fun setManualEntryTicket(ticket: MutableState<String>, value: String) {
    ticket.value = value
}
