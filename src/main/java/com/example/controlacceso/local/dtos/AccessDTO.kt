package com.example.controlacceso.local.dtos

import com.example.controlacceso.local.db.Access

/**
 * What is uploaded for a burnt access: the ticket, its new state, and when, where and by whom it
 * was burnt.
 */
data class AccessDTO(
    val ticketId: Int,
    val codigoIngreso: String,
    val habilitacionControlId: Int,
    val estado: String,
    val ultimoDispositivo: String?,
    val usuario: String?,
    val syncAcceso: String?,
) {
    /**
     * Copies the fields at build time, so a later change to the Access does not reach a DTO that
     * is already built.
     */
    data class Builder(val access: Access) {
        fun build() = AccessDTO(
            access.ticketId,
            access.codigoIngreso,
            access.habilitacionControlId,
            access.estado,
            access.ultimoDispositivo,
            access.usuario,
            access.syncAcceso
        )
    }
}
