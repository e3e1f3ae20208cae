/*
 * Reduces an enablement and its access list to the id, display name, date and burnt-entry count
 * the UI shows, computed by Builder for one device.
 */
package com.example.controlacceso.local.dtos

import com.example.controlacceso.remote.response.EnablementAccess

/**
 * This class contains the basic information needed to use an object of this type by the Ui
 */
data class SpectacleDTO(
    val id: Int,
    val functionName: String,
    val functionDate: String,
    val burntEntries: Int,
) {
    data class Builder (
        val enablementAccess: EnablementAccess,
        val deviceId: String,
    ) {
        fun build() : SpectacleDTO {
            // Counts only accesses where statusIn() holds and the last device matches deviceId;
            // for example, three entered accesses with two on this device give 2.
            val countIngressed = enablementAccess.access.count { it.statusIn() && it.ultimoDispositivo == deviceId }
            // The name joins descripcion and the function name with " - ", so "Gala" and "Noche"
            // become "Gala - Noche".
            return SpectacleDTO(
                enablementAccess.habilitacionControl.id,
                enablementAccess.habilitacionControl.descripcion + " - " + enablementAccess.habilitacionControl.funcion.nombre,
                enablementAccess.habilitacionControl.fechaHoraFuncion,
                countIngressed
            )
        }
    }
}
