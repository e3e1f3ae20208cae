/*
 * Holds app-wide constants for time conversion, sync delay, a character-stripping regex pattern,
 * placeholder text for missing values, and alpha levels.
 */
package com.example.controlacceso.util

//Valores globales
object VALUES {
    const val SECOND_TO_MILLISECONDS_MULTIPLIER = 1000
    const val DEFAULT_DELAY_SYNCHRONIZATION = 30

    const val CLEAR_CHARACTERS_PATTERNS = """[^A-Za-z_0-9]"""
    const val NO_STRING_VALUE_TEXT = "-"
    const val NO_NUMBER_VALUE_TEXT = "-"

    const val ALPHA_VALUE_SEAT = 70
    const val ALPHA_VALUE_BOX = 255

    const val LONG_DEFAULT_VALUE = 0L
    const val DEFAULT_INT_VALUE = 0
}
