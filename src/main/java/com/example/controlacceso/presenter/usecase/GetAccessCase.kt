/*
 * Fetches access records from the repository on the IO dispatcher, with the URL built by the
 * session manager, and saves the received list to the local database.
 */
package com.example.controlacceso.presenter.usecase

import com.example.controlacceso.local.db.Access
import com.example.controlacceso.repository.AccessRepository
import com.example.controlacceso.util.ApiCallState
import com.example.controlacceso.util.SessionManager
import com.example.controlacceso.util.onSuccess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetAccessCase(
    private val repo: AccessRepository,
    private val sessionManager: SessionManager
) {

    /**
     * Four-argument calls land here, since Kotlin prefers the overload needing no default
     * argument; it always requests the full set and saves with true inside onSuccess.
     */
    suspend operator fun invoke(
        token: String,
        user: String,
        deviceId: String,
        version: String
    ) = withContext(Dispatchers.IO) {
        repo.getAllAccess(
            token,
            user,
            deviceId,
            version,
            sessionManager.makeUrlAccesos(),
            true
        ).onSuccess {
            repo.saveToDb(true, it)
        }
    }

    /**
     * Reached only when all is passed explicitly; returns null and saves nothing if the result has
     * no data, otherwise saves with the same flag.
     */
    suspend operator fun invoke(
        token: String,
        user: String,
        deviceId: String,
        version: String,
        all: Boolean = false
    ): List<Access>? = withContext(Dispatchers.IO) {
        repo.getAllAccess(
            token,
            user,
            deviceId,
            version,
            sessionManager.makeUrlAccesos(),
            all
        ).data?.also { repo.saveToDb(all, it) }
    }

}
