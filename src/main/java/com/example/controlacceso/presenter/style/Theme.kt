/*
 * Wraps app content in MaterialTheme with a fixed color scheme and the shared typography, and
 * tints the system status bar to match.
 */
package com.example.controlacceso.presenter.style

import android.app.Activity
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

/**
 * Built on darkColorScheme, so every role not listed keeps that function's dark defaults; primary
 * also sets the status bar color below.
 */
private val BaseColorScheme = darkColorScheme (

    primary = Color.Black,
    onPrimary = Color.White,

    background = Color.White,

    onBackground = Color.Black,
    onSurfaceVariant =  Color.Black,
)


@Composable
fun TacaTheme(
    content: @Composable () -> Unit
) {
    val view = LocalView.current
    // Edit mode means a tooling preview, where there is no Activity window, so the window update
    // is skipped.
    if (!view.isInEditMode) {
        // SideEffect runs after each successful composition and reapplies the window color; the
        // cast requires the view's context to be an Activity itself.
        SideEffect {
            val window = (view.context as Activity).window
            window.statusBarColor = BaseColorScheme.primary.toArgb()
            // false asks for light status bar icons, which stay readable on the black primary.
            WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = false
        }
    }

    MaterialTheme(
        colorScheme = BaseColorScheme,
        typography = typography,
        content = content
    )
}
