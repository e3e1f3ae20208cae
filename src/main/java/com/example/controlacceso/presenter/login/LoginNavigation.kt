/*
 * Adds the login destination to a navigation graph with its own enter and exit transitions, and
 * passes the callbacks to LoginScreen unchanged.
 */
package com.example.controlacceso.presenter.login

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

/**
 * Route string used to navigate to the login screen.
 */
const val LOGIN_ROUTE = "login"

fun NavGraphBuilder.loginScreen(onLoginComplete: () -> Unit, onMessage: (Int) -> Unit, onLoading: (Boolean) -> Unit, onUpdate: () -> Unit) {
    composable(route = LOGIN_ROUTE, enterTransition = { LoginEnterTransition }, exitTransition = { LoginExitTransition }) {
        LoginScreen(onComplete = onLoginComplete, onMessage = onMessage, onLoading = onLoading, onUpdateRequired = onUpdate)
    }
}
