package com.example.controlacceso.presenter.usecase

import com.example.controlacceso.remote.response.HabilitacionControlResponse
import com.example.controlacceso.repository.EnablementsRepository
import com.example.controlacceso.util.ApiCallState
import com.example.controlacceso.util.SessionManager
import com.example.controlacceso.util.onSuccess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SyncEnablementsCase(
    val repo: EnablementsRepository,
    private val sessionManager: SessionManager
) {

    /**
     * Runs on Dispatchers.IO so the network call stays off the caller's thread; what it downloads
     * replaces the local enablements, and the repository's result is returned as is.
     */
    suspend operator fun invoke(): ApiCallState<List<HabilitacionControlResponse>> = withContext(Dispatchers.IO) {
        // All credentials and the URL are read from the session on each call, so a changed token
        // or device id is used on the next sync.
        repo.getEnablements(
            sessionManager.userToken,
            sessionManager.version,
            sessionManager.deviceId,
            sessionManager.userName,
            sessionManager.makeUrlAccesos(),
        ).onSuccess { listEnablements ->
            repo.replaceEnablements(listEnablements)
        }
    }

}
