package com.example.controlacceso.remote.response

/** The mode a scanned code is checked in: an entry or a temporary exit. */
enum class ReadingMode {
    /**
     * The exit is SALIDA_TEMPORAL here but SALIDA_MOMENTANEA in OperacionControlAcceso, so mapping
     * between the two must be explicit.
     */
    INGRESO, SALIDA_TEMPORAL
}
