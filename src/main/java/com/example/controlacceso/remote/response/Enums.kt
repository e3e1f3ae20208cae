package com.example.controlacceso.remote.response

/** The operation a log row records; stored by name. */
enum class OperacionControlAcceso {
    /**
     * Stored by name, so renaming a constant leaves rows already written unreadable as this enum.
     */
    LOGIN, LOGOUT, INGRESO, SALIDA_MOMENTANEA, ACCESO_SINC_INICIAL
}

/** The kind of error a log row records; stored by name. */
enum class TipoDeError {
    NO_EXISTE, HABILITACION_INCORRECTA, ESTADO_ILEGAL, SALIDA_NO_PERMITIDA, ERROR_DE_SISTEMA
}

/** Whether the device has a network. */
enum class ConnectionMode {
    ONLINE, OFFLINE
}
