package com.example.controlacceso.presenter.shared

import androidx.navigation.NavHostController

/**
 * Holds the navigation controller of an activity's NavHost and the route it starts at.
 */
class AppState(
    val navController: NavHostController,
    private val startDestination: String,
) {
    fun navigate(route: String) {
        navController.navigate(route)
    }

    /**
     * Pops back to the start destination, then navigates to the route, so the back stack never
     * holds more than the start destination below it; single top keeps a route that is already on
     * top (the start destination itself) from being stacked twice.
     */
    fun cleanNavigate(route: String) {
        navController.navigate(route) {
            popUpTo(startDestination)
            launchSingleTop = true
        }
    }
}
