package com.example.controlacceso.local.db

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.example.controlacceso.remote.response.HabilitacionControlResponse
import com.example.controlacceso.util.DD_MM_YYYY_HH_MM
import com.example.controlacceso.util.toDateFormat
import com.example.controlacceso.util.toNormalFormat

/**
 * A ticket of an enablement. The constructor order is the one AccessDao_Impl builds it with.
 */
@Entity(tableName = "Access")
data class Access(
    var asiento: String?,
    var codigoExpedicion: String?,
    var codigoIngreso: String,
    var documentoBeneficiario: String?,
    var estado: String,
    var fechaHora: Long,
    var fila: String?,
    var habilitacionControlId: Int,
    var funcionId: Int,
    var nombreSector: String?,
    var ultimoDispositivo: String?,
    var nombreBeneficiario: String?,
    var sectorId: Int,
    var socio: Boolean,
    @PrimaryKey
    var ticketId: Int,
    var tipoDocumentoBeneficario: String?,
    var usuario: String?,
    var syncAcceso: String?,
    var sincronizado: Boolean,
) {
    /** Set after a scan so the screens can show the enablement; not a column. */
    @Ignore
    var enablementControl: HabilitacionControlResponse? = null

    /** The time of the last burn, as the "already in" and "already out" messages show it. */
    val burnAccessTime: String get() = syncAcceso?.toNormalFormat() ?: fechaHora.toDateFormat(DD_MM_YYYY_HH_MM)

    /**
     * An empty state is not STATUS_NOT_IN: none of the three checks below is true for it.
     */
    fun noStatus() = estado.isEmpty()
    fun statusIn() = estado == STATUS_IN
    fun statusOut() = estado == STATUS_OUT
    fun statusNotIn() = estado == STATUS_NOT_IN

    /**
     * These strings are stored in estado and compared exactly. AccessDao.getBurntEntries writes
     * 'INGRESADO' out in its query, so STATUS_IN cannot change alone.
     */
    companion object {
        const val STATUS_IN = "INGRESADO"
        const val STATUS_OUT = "SALIDA_MOMENTANEA"
        const val STATUS_NOT_IN = "NO_INGRESADO"

        /**
         * Preview sample in constructor order: ticket 1, not in, synced. With fechaHora 0 and no
         * syncAcceso, burnAccessTime formats time 0.
         */
        fun dummyAccess() = Access(
            "12", "EXP-1", "ABC123", "1.234.567-8", STATUS_NOT_IN, 0L, "F", 1, 1, "Platea",
            null, "Nombre Apellido", 1, false, 1, "CI", null, null, true
        )
    }
}
