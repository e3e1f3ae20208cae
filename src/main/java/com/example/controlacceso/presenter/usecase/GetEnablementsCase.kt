package com.example.controlacceso.presenter.usecase

import com.example.controlacceso.remote.response.HabilitacionControlResponse
import com.example.controlacceso.repository.EnablementsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

class GetEnablementsCase(private val repo: EnablementsRepository) {
    /** The enablements stored on the device. */
    operator fun invoke(): Flow<List<HabilitacionControlResponse>> = repo.getLocalEnablements()

    /** One stored enablement, read off the main thread (Room refuses main-thread queries). */
    suspend fun single(id: Int): HabilitacionControlResponse = withContext(Dispatchers.IO) {
        // Runs on Dispatchers.IO even when called from the main thread; the caller resumes on its
        // own dispatcher.
        repo.getEnablement(id)
    }
}
