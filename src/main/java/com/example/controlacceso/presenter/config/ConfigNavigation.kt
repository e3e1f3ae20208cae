/*
 * Registers the configuration destination in a navigation graph, so that navigating to
 * CONFIG_ROUTE shows ConfigurationScreen.
 */
package com.example.controlacceso.presenter.config

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

const val CONFIG_ROUTE = "config"

fun NavGraphBuilder.configScreen() {
    // The screen fades in when entered and fades out when left.
    composable(route = CONFIG_ROUTE, enterTransition = { fadeIn() }, exitTransition = { fadeOut() }) {
        ConfigurationScreen()
    }
}
