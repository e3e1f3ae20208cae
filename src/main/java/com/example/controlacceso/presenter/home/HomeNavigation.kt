/*
 * Adds the home destination to a navigation graph: the extension registers a composable under
 * HOME_ROUTE with fade-in and fade-out transitions, and passes the caller's view model and both
 * callbacks unchanged to HomeScreen.
 */
package com.example.controlacceso.presenter.home

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.example.controlacceso.remote.response.ReadingMode

const val HOME_ROUTE = "home"
const val LOGOUT_ROUTE = "logout"

/**
 * The caller owns viewModel, and the destination lambda captures it rather than creating one.
 */
fun NavGraphBuilder.homeScreen(
    viewModel: ScanViewModel,
    onMessage: (Int) -> Unit,
    readModeChanged: (ReadingMode) -> Unit
) {
    composable(
        route = HOME_ROUTE,
        enterTransition = { fadeIn() },
        exitTransition = { fadeOut() }
    ) {
        HomeScreen(
            viewModel = viewModel,
            onMessage = onMessage,
            readModeChanged = readModeChanged
        )
    }
}
