/*
 * Records app events as unsynchronized log rows in the local database and uploads them to the
 * server. Each public save method fixes a different mix of error flag, access data and message,
 * then funnels into saveLogFull. saveLogFull builds the row with the current time and writes it on
 * the IO dispatcher. getLogs reads a batch of up to limit rows and synchronizeLogs posts a batch
 * to a URL built from the stored base URL. deleteLogs removes the rows it is given, and none of
 * these methods ties the three together or sets sincronizado.
 */
package com.example.controlacceso.repository

import com.example.controlacceso.local.db.Access
import com.example.controlacceso.local.db.LogDto
import com.example.controlacceso.local.db.TacaDatabase
import com.example.controlacceso.remote.LogSource
import com.example.controlacceso.util.CAPreferences
import com.example.controlacceso.util.YYYY_MM_DD_T_HH_MM_SS
import com.example.controlacceso.util.toDateFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LogsRepository(private val api: LogSource, private val db: TacaDatabase, private val prefs: CAPreferences) {

    /**
     * Nullable text turns into an empty string, except usuario, dispositivo and tipodeError, which
     * may be stored as null. demora is always empty and sincronizado is always false.
     */
    private suspend fun saveLogFull(
        transactionID : String?,
        codigoAcceso : String?,
        esError: Boolean,
        mensaje: String?,
        codigoError: String?,
        urlQrCode: String,
        operacion: String?,
        estadoAcceso: String?,
        habilitacionId: String?,
        usuario: String?,
        dispositivo: String?,
        modoConexion: String?
    )
    {
        // toDateFormat uses Locale.US, which keeps digits ASCII, and the pattern has no zone, so
        // times are in device local time, e.g. 2024-03-05T14:07:09.
        val log = LogDto(
            id = 0,
            ticketId = transactionID.orEmpty(),
            fecha = System.currentTimeMillis().toDateFormat(YYYY_MM_DD_T_HH_MM_SS),
            habilitacionControlId = habilitacionId.orEmpty(),
            usuario = usuario,
            identificadorDispositivo = dispositivo,
            codigo8 = codigoAcceso.orEmpty(),
            error = esError,
            mensaje = mensaje.orEmpty(),
            tipodeError = codigoError,
            demora = "",
            operacion = operacion.orEmpty(),
            modo = modoConexion.orEmpty(),
            sincronizado = false,
            estadoAcceso = estadoAcceso.orEmpty()
        )

        // The insert runs on Dispatchers.IO, so a call from the main thread does not block on the
        // database.
        withContext(Dispatchers.IO) {
            db.logsDao().insert(log)
        }
    }

    /**
     * Logs a non-error access operation with no message or error type. ticketId is turned to text,
     * so a ticket 42 is stored as "42".
     */
    suspend fun saveLogOperationAccess(
        access: Access?,
        operacion: String,
        habilitacionControlId: String,
        usuario: String?,
        deviceId: String?,
        modoConexion: String?
    ){
        // A null access still logs, with empty transaction, code and state instead of null.
        saveLogFull(
            transactionID = access?.ticketId?.toString() ?: "",
            codigoAcceso = access?.codigoIngreso ?: "",
            esError = false,
            mensaje = "",
            codigoError = null,
            urlQrCode = "",
            operacion = operacion,
            estadoAcceso = access?.estado ?: "",
            habilitacionId = habilitacionControlId,
            usuario = usuario,
            dispositivo = deviceId,
            modoConexion = modoConexion
        )
    }

    /**
     * Logs an error not tied to any access, so transaction, code, state and enablement are all
     * empty. tipoError is stored as tipodeError.
     */
    suspend fun saveLogOperationError(
        mensaje: String?,
        tipoError: String,
        operacion: String,
        usuario: String?,
        deviceId: String?,
        modoConexion: String?
    ) {
        saveLogFull(
            transactionID = "",
            codigoAcceso = "",
            esError = true,
            mensaje = mensaje,
            codigoError = tipoError,
            urlQrCode = "",
            operacion = operacion,
            estadoAcceso = "",
            habilitacionId = "",
            usuario = usuario,
            dispositivo = deviceId,
            modoConexion = modoConexion
        )
    }

    /**
     * Logs an error with the same access-derived fields as saveLogOperationAccess. The last
     * argument is positional and lands on modoConexion.
     */
    suspend fun saveLogOperationAccessError(
        access: Access?,
        mensaje: String?,
        operacion: String,
        tipoError: String,
        habilitacionControlId: String,
        usuario: String?,
        deviceId: String?,
        modoConexion: String?
    ) {
        saveLogFull(
            transactionID = access?.ticketId?.toString() ?: "",
            codigoAcceso = access?.codigoIngreso ?: "",
            esError = true,
            mensaje = mensaje,
            codigoError = tipoError,
            urlQrCode = "",
            operacion = operacion,
            estadoAcceso = access?.estado ?: "",
            habilitacionId = habilitacionControlId,
            usuario = usuario,
            dispositivo = deviceId,
            modoConexion
        )
    }

    /**
     * Logs a plain informational message, not flagged as an error and with no error type.
     */
    suspend fun saveLogGeneral(
        message: String,
        operation: String,
        user: String?,
        deviceId: String?,
        connectionMode: String?
    ) {
        saveLogFull(
            transactionID = "",
            codigoAcceso = "",
            esError = false,
            mensaje = message,
            codigoError = null,
            urlQrCode = "",
            operacion = operation,
            estadoAcceso = "",
            habilitacionId = "",
            usuario = user,
            dispositivo = deviceId,
            modoConexion = connectionMode
        )
    }

    /**
     * Deletes exactly the rows passed in, on the IO dispatcher.
     */
    suspend fun deleteLogs(logs: List<LogDto>) {
        withContext(Dispatchers.IO) {
            db.logsDao().deleteLogs(logs)
        }
    }

    /**
     * limit is handed to the DAO, and which rows come back depends on its query.
     */
    suspend fun getLogs(limit: Int): List<LogDto>{
        return withContext(Dispatchers.IO) {
            db.logsDao().getLogs(limit)
        }
    }

    /**
     * Returns whatever the API reports, and it leaves the local rows in place, so callers remove
     * sent logs themselves with deleteLogs.
     */
    suspend fun synchronizeLogs(deviceId: String, token: String, version: String, logs: List<LogDto>): Boolean {
        return api.sync(token, deviceId, version, logs, makeSyncUrl())
    }

    /**
     * The base URL is read from preferences on every sync, so a changed base URL applies to the
     * next upload.
     */
    private fun makeSyncUrl(): String = "${prefs.getBaseUrl()}/ticketsvc-controlacceso/admin/logs-pda"
}
