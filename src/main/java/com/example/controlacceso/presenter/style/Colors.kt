/*
 * Holds the app's shared Compose colors in one internal object, plus a composable that builds
 * text-field colors from them. Some entries reuse others: READ_STATUS_ERROR is the same value as
 * Error, and inputTextColors takes its placeholder and unfocused indicator colors from
 * Placeholder.
 */
package com.example.controlacceso.presenter.style

import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Object `Colors` que contiene las definiciones de los colores personalizados utilizados
 * en la aplicación.
 */
internal object Colors {
    /**
     * Shared by inputTextColors for both placeholder states and the unfocused indicator, so
     * changing it restyles all three.
     */
    val Placeholder = Color(color =  0xFFC0C0C0)
    val Divider = Color(color = 0xFFDDDDDC)
    val Accent= Color(color =  0xFF006CD8)
    val Error= Color(color =  0xFFC0392B)


    /**
     * Must be called from a composable because TextFieldDefaults.colors is composable; only
     * container, text, indicator and placeholder colors are set for the focused and unfocused
     * states, and every other state keeps the Material defaults.
     */
    @Composable
    fun inputTextColors() = TextFieldDefaults.colors(
        unfocusedContainerColor = Color.White,
        unfocusedTextColor = Color.Black,
        unfocusedIndicatorColor = Placeholder,
        unfocusedPlaceholderColor = Placeholder,
        focusedContainerColor = Color.White,
        focusedTextColor = Color.Black,
        focusedIndicatorColor = Color.Black,
        focusedPlaceholderColor = Placeholder,
    )

    val CONNECTION_ONLINE= Color(color =  0xFF27AE60)
    val CONNECTION_OFFLINE = Color(color =  0xFF737070)
    val CONNECTION_ERROR= Color(color =  0xFFFFAF00)

    val READ_STATUS_NONE = Color(color =  0xFFDDDDDD)
    val READ_STATUS_SUCCESS = Color(color =  0xFF27AE60)
    /**
     * Refers to Error, so changing Error also changes the read-error color.
     */
    val READ_STATUS_ERROR = Error

    val ACCESS_INFO_BACKGROUND = Color(color =  0xFFCBE1F7)
    val TEXT_COLOR_DARK = Color.Black
    val TEXT_COLOR_LIGHT = Color.White
    val TEXT_COLOR_DISABLED = Color.Gray
    val TAB_BACKGROUND_COLOR = Color.White
    val ICON_TINT = Color.White
    val ALERT_DIALOG_BACKGROUND = Color.White
    val SELECTED_BACKGROUND = Color(color =  0xFFCCE1F7)
}
