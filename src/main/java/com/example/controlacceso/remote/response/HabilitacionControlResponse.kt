package com.example.controlacceso.remote.response

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An enablement: the control of one function of a spectacle that a user may check. The
 * constructor order is the one EnablementDao_Impl builds it with.
 */
@Entity
data class HabilitacionControlResponse(
    val descripcion: String,
    val fechaHoraDesde: String,
    val fechaHoraHasta: String,
    val fechaHoraFuncion: String,
    val funcion: Funcion,
    val espectaculo: Spectacle,
    @PrimaryKey
    val id: Int,
    val permiteReingreso: Boolean,
    val sectoresHabilitados: List<SectoresHabilitado>?,
) {
    companion object {
        /**
         * Blank texts, id 0, no re-entry and an empty sector list; code that needs a real
         * enablement must tell it apart, for instance by its id.
         */
        fun empty() = HabilitacionControlResponse("", "", "", "", Funcion(""), Spectacle(""), 0, false, emptyList())
    }
}

data class Funcion(val nombre: String)

data class Spectacle(val nombre: String)

data class SectoresHabilitado(val id: Int, val nombre: String)
