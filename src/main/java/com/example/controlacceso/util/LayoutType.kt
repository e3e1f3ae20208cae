package com.example.controlacceso.util

/** The screen layouts a device can be configured with; stored by name. */
enum class LayoutType {
    /**
     * Stored by name; an unknown stored name reads as COMPACT, as LoginTest checks with "ANCHO".
     */
    COMPACT, FULL
}
