package com.example.controlacceso.remote.response

/** The server's answer to a push registration. */
data class RegistrationDeviceResponse(val idRegistro: String?)
