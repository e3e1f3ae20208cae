/*
 * Adds the spectacles screen to a navigation graph, without transition animations, passing the
 * loading callback through.
 */
package com.example.controlacceso.presenter.spectacles

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

/**
 * Route under which the screen is registered.
 */
const val SPECTACLES_ROUTE = "spectacles"

fun NavGraphBuilder.spectaclesScreen(
    onLoading: (Boolean) -> Unit,
) {
    composable(
        SPECTACLES_ROUTE,
        enterTransition = { EnterTransition.None },
        exitTransition = { ExitTransition.None }
    ) {
        SpectaclesScreen(onLoading = onLoading,)
    }
}
