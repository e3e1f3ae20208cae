/*
 * Uploads a batch of log entries through the Api and reduces the outcome to a Boolean for the
 * caller.
 */
package com.example.controlacceso.remote

import com.example.controlacceso.local.db.LogDto

class LogService(
    private val api: Api
) : LogSource {
    override suspend fun sync(
        token: String,
        deviceId: String,
        version: String,
        logs: List<LogDto>,
        url: String
    ): Boolean {
        // Any thrown Exception yields false rather than reaching the caller.
        return try {
            val response = api.synchronizeLogsAsync(
                deviceId,
                version,
                token,
                logs,
                url
            )
            response.isSuccessful
        } catch (e: Exception) {
            false
        }
    }
}
