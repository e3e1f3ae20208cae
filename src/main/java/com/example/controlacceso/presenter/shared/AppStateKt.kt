package com.example.controlacceso.presenter.shared

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController

/**
 * Keyed on navController, so a new controller yields a new AppState; a changed startDestination
 * alone does not.
 */
@Composable
fun rememberAppState(
    startDestination: String,
    navController: NavHostController = rememberNavController(),
): AppState = remember(navController) { AppState(navController, startDestination) }
