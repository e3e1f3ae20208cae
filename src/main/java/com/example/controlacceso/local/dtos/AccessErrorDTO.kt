package com.example.controlacceso.local.dtos

/** The server's answer for an uploaded access it could not apply. */
data class AccessErrorDTO(val ticketId: Int, val message: String?)
