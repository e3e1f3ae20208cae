package com.example.controlacceso.presenter.activity

import androidx.navigation.NavGraphBuilder
import com.example.controlacceso.presenter.config.configScreen
import com.example.controlacceso.presenter.enablements.ENABLEMENTS_ROUTE
import com.example.controlacceso.presenter.enablements.enablementsScreen
import com.example.controlacceso.presenter.login.LOGIN_ROUTE
import com.example.controlacceso.presenter.login.loginScreen
import com.example.controlacceso.presenter.shared.AppState
import com.example.controlacceso.util.goToNewActivity

/**
 * Login, then the choice of enablements, which opens the main activity; the configuration is
 * reachable from the app bar. Messages come from the screens as string ids and are resolved with
 * the activity.
 */
fun loginGraph(
    appState: AppState,
    onLoading: (Boolean) -> Unit,
    onMessage: (String) -> Unit,
    activity: LoginActivity,
): NavGraphBuilder.() -> Unit = {
    loginScreen(
        onLoginComplete = { appState.navigate(ENABLEMENTS_ROUTE) },
        onMessage = { onMessage(activity.getString(it)) },
        onLoading = onLoading,
        onUpdate = { activity.startActivity(activity.buildInstallerIntent()) },
    )
    enablementsScreen(
        onCancel = { appState.cleanNavigate(LOGIN_ROUTE) },
        onComplete = { activity.goToNewActivity<MainActivity>() },
    )
    configScreen()
}
