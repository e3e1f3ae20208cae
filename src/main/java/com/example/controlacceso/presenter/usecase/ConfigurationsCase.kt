/*
 * Wraps one repository call: the URL comes from SessionManager.makeUrlAccesos, and onSuccess
 * passes the fetched DeviceDTO to sessionManager.update. The ApiCallState that onSuccess returns
 * goes back to the caller.
 */
package com.example.controlacceso.presenter.usecase

import com.example.controlacceso.local.dtos.DeviceDTO
import com.example.controlacceso.repository.AccessRepository
import com.example.controlacceso.util.ApiCallState
import com.example.controlacceso.util.SessionManager
import com.example.controlacceso.util.onSuccess

class ConfigurationsCase(
    private val repo: AccessRepository,
    private val sessionManager: SessionManager
) {
    /**
     * Fetches this device's configuration and applies it to the session.
     */
    suspend operator fun invoke(token: String, deviceId: String): ApiCallState<DeviceDTO> =
        repo.getConfigurations(token, deviceId, sessionManager.makeUrlAccesos())
            .onSuccess { sessionManager.update(it) }
}
