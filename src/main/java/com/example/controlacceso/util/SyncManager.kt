package com.example.controlacceso.util

import com.example.controlacceso.repository.LogsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SyncManager : KoinComponent {
    private val sessionManager: SessionManager by inject()
    private val logRepo: LogsRepository by inject()

    private var syncJob: Job? = null

    private val logLimit = 20

    /**
     * Starts nothing when the log delay is 0 or less, and the loop ends when it is set to 0 or less;
     * calling this again without cancelSync overwrites syncJob and leaves the previous loop running.
     */
    fun initSync() {
        if (sessionManager.getDelayLogs() > 0) {
            syncJob = CoroutineScope(Dispatchers.IO).launch {
                while (isActive && sessionManager.getDelayLogs() > 0) {
                    // The delay is read again each pass so setting changes apply; 30 seconds gives
                    // 30,000 ms.
                    val logsDelay = sessionManager.getDelayLogs() * VALUES.SECOND_TO_MILLISECONDS_MULTIPLIER
                    sync()
                    delay(logsDelay.toLong())
                }
            }
        }
    }

    fun cancelSync() {
        syncJob?.cancel()
    }

    private suspend fun sync() {
        withContext(Dispatchers.IO) {
            // Sends at most logLimit logs per pass.
            val logs = logRepo.getLogs(logLimit)
            if (logs.isEmpty()) return@withContext
            val deviceId = sessionManager.deviceId
            val token = sessionManager.userToken
            val version = sessionManager.version
            // Logs are deleted only after the server accepts them, so failed batches are retried
            // on the next pass.
            if (logRepo.synchronizeLogs(deviceId, token, version, logs)) {
                logRepo.deleteLogs(logs)
            }
        }
    }
}
