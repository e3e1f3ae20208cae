/*
 * Writes operation logs through the logs repository, stamping every entry with the session
 * manager's current user name, device id and connection mode. Enum arguments are stored by name,
 * and entries tied to an access also carry its control id as text.
 */
package com.example.controlacceso.presenter.usecase

import com.example.controlacceso.local.db.Access
import com.example.controlacceso.remote.response.OperacionControlAcceso
import com.example.controlacceso.remote.response.TipoDeError
import com.example.controlacceso.repository.LogsRepository
import com.example.controlacceso.util.SessionManager

class LogsCase(
    private val repo: LogsRepository,
    private val sessionManager: SessionManager
) {
    /**
     * For failures not tied to an access; a null message is forwarded unchanged.
     */
    suspend fun logError(message: String?, tipoDeError: TipoDeError, modo: OperacionControlAcceso) {
        repo.saveLogOperationError(
            message,
            tipoDeError.name,
            modo.name,
            sessionManager.userName,
            sessionManager.deviceId,
            sessionManager.connectionMode
        )
    }

    /**
     * The control id is sent as a separate string beside the access object itself.
     */
    suspend fun logAccess(access: Access, operation: OperacionControlAcceso) {
        repo.saveLogOperationAccess(
            access,
            operation.name,
            access.habilitacionControlId.toString(),
            sessionManager.userName,
            sessionManager.deviceId,
            sessionManager.connectionMode
        )
    }

    /**
     * Combines the access with its control id and the error message, mode and error type names.
     */
    suspend fun logAccessError(access: Access, message: String?, modo: OperacionControlAcceso, tipoError: TipoDeError) {
        repo.saveLogOperationAccessError(
            access,
            message, modo.name, tipoError.name,
            access.habilitacionControlId.toString(),
            sessionManager.userName,
            sessionManager.deviceId,
            sessionManager.connectionMode
        )
    }

    /**
     * With no message given, an empty string is logged beside the operation name.
     */
    suspend fun logGeneral(
        operation: OperacionControlAcceso,
        message: String = ""
    ) {
        repo.saveLogGeneral(
            message,
            operation.name,
            sessionManager.userName,
            sessionManager.deviceId,
            sessionManager.connectionMode
        )
    }
}
