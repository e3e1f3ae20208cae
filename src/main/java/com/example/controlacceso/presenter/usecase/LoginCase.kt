package com.example.controlacceso.presenter.usecase

import com.example.controlacceso.repository.AccessRepository
import com.example.controlacceso.util.ApiCallState
import com.example.controlacceso.util.SessionManager
import com.example.controlacceso.util.onSuccess

class LoginCase(
    private val repo: AccessRepository,
    private val sessionManager: SessionManager
) {
    /**
     * Logs the user in; on success the user token, the user name and this device's id are stored.
     */
    suspend operator fun invoke(token: String, user: String, pass: String): ApiCallState<String?> =
        repo.authenticateUser(token, user, pass, sessionManager.makeUrlSecurity()).onSuccess {
            // Nothing is stored unless the call succeeded with a non-null token, so a refused
            // login leaves the stored session fields untouched.
            sessionManager.setUserToken(it)
            sessionManager.setUserName(user)
            sessionManager.persistDeviceId()
        }
}
