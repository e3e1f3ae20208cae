package com.example.controlacceso.presenter.usecase

import com.example.controlacceso.repository.AccessRepository
import com.example.controlacceso.util.ApiCallState
import com.example.controlacceso.util.CAPreferences
import com.example.controlacceso.util.SessionManager

/**
 * The credentials are read on each call, so a changed APK user or password takes effect at the
 * next authentication.
 */
class AuthenticateAppCase(
    private val repo: AccessRepository,
    private val sessionManager: SessionManager,
    private val preferences: CAPreferences
) {
    /**
     * Authenticates the app with the credentials stored under the session's APK keys; answers the
     * app token.
     */
    suspend operator fun invoke(): ApiCallState<String?> = repo.authenticateApp(
        preferences.getString(sessionManager.LOGIN_APK_USER),
        preferences.getString(sessionManager.LOGIN_APK_PASS),
        sessionManager.makeUrlSecurity()
    )
}
