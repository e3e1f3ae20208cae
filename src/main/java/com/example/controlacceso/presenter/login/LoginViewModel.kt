/*
 * Runs the login flow and reports its progress as State values on a shared flow. authenticate gets
 * an app token in the production flavor, then logs the user in, fetches configurations and finally
 * downloads enablements and accesses in parallel. Each step starts the next only when it succeeds.
 * Every failure goes through handleError, which starts an APK download for VERSION errors and
 * reports the rest as a message or an error state. Emissions go to a MutableSharedFlow with no
 * replay, so a screen that subscribes late misses states already sent.
 */
package com.example.controlacceso.presenter.login

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.controlacceso.BuildConfig
import com.example.controlacceso.R
import com.example.controlacceso.local.db.Access
import com.example.controlacceso.presenter.usecase.AuthenticateAppCase
import com.example.controlacceso.presenter.usecase.ConfigurationsCase
import com.example.controlacceso.presenter.usecase.DownloadApkCase
import com.example.controlacceso.presenter.usecase.GetAccessCase
import com.example.controlacceso.presenter.usecase.LoginCase
import com.example.controlacceso.presenter.usecase.LogsCase
import com.example.controlacceso.presenter.usecase.SyncEnablementsCase
import com.example.controlacceso.remote.response.HabilitacionControlResponse
import com.example.controlacceso.remote.response.OperacionControlAcceso
import com.example.controlacceso.remote.response.TipoDeError
import com.example.controlacceso.util.ApiCallError
import com.example.controlacceso.util.ApiCallState
import com.example.controlacceso.util.CAPreferences
import com.example.controlacceso.util.SessionManager
import com.example.controlacceso.util.onError
import com.example.controlacceso.util.onSuccess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class LoginViewModel(
    private val sessionManager: SessionManager,
    private val preferences: CAPreferences,
    private val appAuthCase: AuthenticateAppCase,
    private val loginCase: LoginCase,
    private val downloadCase: DownloadApkCase,
    private val configsCase: ConfigurationsCase,
    private val accessCase: GetAccessCase,
    private val logsCase: LogsCase,
    private val enablementCase: SyncEnablementsCase,
) : ViewModel() {
    /**
     * Built with default settings, so emit waits until every current collector takes the value,
     * and a value sent with no collectors is dropped.
     */
    private val state = MutableSharedFlow<State>()

    fun stateFlow(): SharedFlow<State> = state.asSharedFlow()

    private suspend fun send(value: State) = state.emit(value)

    sealed interface State {

        data object Loading : State

        data class Message(val msg: Int) : State

        data object UpdateRequired : State

        data class Error(val error: ApiCallState.ErrorType) : State

        data object Authenticated : State
    }

    /**
     * Only the production flavor shows Loading and calls appAuthCase; its token is stored in
     * sessionManager and also passed straight to the login call.
     */
    fun authenticate(user: String, pass: String, ctx: Context) {
        viewModelScope.launch {
            if (BuildConfig.FLAVOR == "production") {
                send(State.Loading)
                appAuthCase()
                    .onError { error -> handleError(ctx, error) }
                    .onSuccess { t ->
                        sessionManager.setApkToken(t)
                        authenticateUser(ctx, t, user, pass)
                    }
            } else {
                // Other flavors skip app authentication and log in with a fixed token string.
                authenticateUser(ctx, "notificationToken", user, pass)
            }
        }
    }

    private fun authenticateUser(
        context: Context,
        token: String,
        username: String,
        password: String
    ) {
        viewModelScope.launch {
            loginCase(token, username, password)
                .onError { error -> handleError(context, error) }
                .onSuccess {
                    // Resets the last login sync time to 0 after a successful login.
                    preferences.setLong(Constants.PREF_LAST_LOGIN_SYNC_TIME, 0)
                    // Uses the user token held by sessionManager, not the app token used for the
                    // login call.
                    getConfigurations(context, sessionManager.userToken)
                }
        }
    }

    private fun getConfigurations(context: Context, token: String) {
        viewModelScope.launch {
            configsCase(token, sessionManager.deviceId)
                .onError { error -> handleError(context, error) }
                .onSuccess { syncFromServer(context) }
        }
    }

    /**
     * coroutineScope makes this suspend until both async downloads finish, and it fails if either
     * fails. The lists are filled only by the success callbacks.
     */
    private suspend fun syncFromServer(context: Context) = coroutineScope {
        val enablements = mutableListOf<HabilitacionControlResponse>()
        val access = mutableListOf<Access>()

        val getEnablements = getEnablements(this, context) { enablements.addAll(it) }
        val getAccess = getAccesses(this, context) { access.addAll(it) }
        // If either job cancelled itself after an error, awaitAll throws, so none of the checks
        // below run and only the error state from that job is emitted.
        awaitAll(getEnablements, getAccess)
        // Enablements are checked first. For example, 3 enablements and 0 accesses give the
        // empty-access message, while 0 enablements give the ENABLEMENTS error whatever the access
        // count is.
        if (enablements.isEmpty()) {
            send(State.Error(ApiCallState.ErrorType.ENABLEMENTS))
        } else if (access.isEmpty()) {
            send(State.Message(R.string.empty_access_qualification_error_msj))
        } else {
            send(State.Authenticated)
        }
    }

    /**
     * Any error that is not VERSION or AUTHORIZATION is reported as an ENABLEMENTS error instead
     * of the error's own type.
     */
    private fun getEnablements(scope: CoroutineScope, context: Context, result: (List<HabilitacionControlResponse>) -> Unit) =
        scope.async {
            enablementCase()
                .onSuccess { result(it) }
                .onError { error ->
                    handleError(context, error) {
                        send(State.Error(ApiCallState.ErrorType.ENABLEMENTS))
                    }
                    // Abort this sync job once the error has been handled
                    cancel()
                }
        }

    /**
     * Builds the access request from the token, user name, device id and version held by
     * sessionManager. Any other error is logged as a system error for the initial access sync
     * before the empty-access message is shown.
     */
    private fun getAccesses(scope: CoroutineScope, context: Context, result: (List<Access>) -> Unit) =
        scope.async {
            accessCase(
                sessionManager.userToken,
                sessionManager.userName,
                sessionManager.deviceId,
                sessionManager.version
            )
                .onError { error ->
                    handleError(context, error) {
                        logsCase.logError(
                            error.message,
                            TipoDeError.ERROR_DE_SISTEMA,
                            OperacionControlAcceso.ACCESO_SINC_INICIAL
                        )
                        send(State.Message(R.string.empty_access_qualification_error_msj))
                    }
                    // Abort this sync job once the error has been handled
                    cancel()
                }
                .onSuccess { result(it) }
        }

    /**
     * Reached only from handleError when the server reports a VERSION error.
     */
    private fun downloadApk(context: Context) {
        viewModelScope.launch {
            val deviceId = sessionManager.deviceId
            val userToken = sessionManager.userToken
            // Without read permission no download is tried, and only the permission message is
            // sent.
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                send(State.Message(R.string.permission_needed))
                return@launch
            } else {
                // downloadCase returns a Boolean: true sends UpdateRequired and false sends the
                // server error message.
                downloadCase(context, userToken, deviceId)
                    .also {
                        if (it) send(State.UpdateRequired)
                        else send(State.Message(R.string.server_error))
                    }
            }
        }
    }

    /**
     * The default onUnknownError sends the error's own type as State.Error, and the sync jobs pass
     * their own handling in its place.
     */
    private suspend fun handleError(
        context: Context,
        error: ApiCallError,
        onUnknownError: suspend (ApiCallError) -> Unit = { send(State.Error(it.type)) }
    ) {
        when (error.type) {
            // downloadApk launches its own coroutine, so this returns before the download
            // finishes.
            ApiCallState.ErrorType.VERSION -> downloadApk(context)
            ApiCallState.ErrorType.AUTHORIZATION -> send(State.Message(R.string.no_autorizado))
            else -> onUnknownError(error)
        }
    }
}
