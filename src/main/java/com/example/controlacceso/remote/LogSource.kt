/*
 * Contract for sending collected log entries to a given URL, reporting success as a Boolean.
 */
package com.example.controlacceso.remote

import com.example.controlacceso.local.db.LogDto

interface LogSource {
    suspend fun sync(
        token: String,
        deviceId: String,
        version: String,
        logs: List<LogDto>,
        url: String
    ): Boolean
}
