/*
 * Carries one device's settings, with sync intervals in seconds, layout kept as text, and a
 * nullable registro id and label.
 */
package com.example.controlacceso.local.dtos

data class DeviceDTO (
    val id: Int,
    val idDispositivo: String,
    val idRegistro: String?,
    val etiqueta: String?,
    val segundosSicronizacionAccesos: Int, // Segundos
    val segundosSicronizacionLog: Int, // Segundos
    val ultimaSincronizacion: String,
    val usaCamara: Boolean,
    val layout: String,
)
