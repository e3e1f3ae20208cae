package com.example.controlacceso.presenter.shared

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController

/**
 * Holds the navigation controller of an activity's NavHost and the route it starts at.
 */
class AppState(
    val navController: NavHostController,
    private val startDestination: String,
) {
    /**
     * Plain navigate: each call pushes a new entry, even when the route is already on top.
     */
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
            // Without inclusive, the start destination itself stays in the back stack.
            popUpTo(startDestination)
            launchSingleTop = true
        }
    }
}

/**
 * Keyed on navController, so a new controller yields a new AppState; a changed startDestination
 * alone does not.
 */
@Composable
fun rememberAppState(
    startDestination: String,
    navController: NavHostController = rememberNavController(),
): AppState = remember(navController) { AppState(navController, startDestination) }
