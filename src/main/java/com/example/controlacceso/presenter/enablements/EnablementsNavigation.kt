/*
 * Registers the enablements route in a navigation graph. The screen fades in on entry and fades
 * out on exit, and the caller's cancel and complete callbacks go straight to EnablementsScreen.
 */
package com.example.controlacceso.presenter.enablements

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

const val ENABLEMENTS_ROUTE = "enablements"

fun NavGraphBuilder.enablementsScreen(
    onCancel: () -> Unit,
    onComplete: () -> Unit
) {
    composable(
        route = ENABLEMENTS_ROUTE,
        enterTransition = { fadeIn() },
        exitTransition = { fadeOut() },
        content = {
            EnablementsScreen(
                onCancel = onCancel,
                onComplete = onComplete
            )
        }
    )
}
