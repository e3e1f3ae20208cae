package com.example.controlacceso.remote.request

/** Credentials of the app or of a user. */
data class AuthenticateRequest(val pass: String, val user: String)
