/*
 * Synchronizes local access records with the server and registers the device, each in a coroutine
 * on viewModelScope. synchronize reads credentials and the URL from SessionManager, then
 * syncUpAccess uploads pending accesses and fetches the remote list through GetAccessCase. A null
 * result from that fetch sets the connection status to false; any list, even an empty one, sets it
 * to true and saves the last connection. registerDevice hands the repository result to a lazily
 * created ApiCallObserver.
 */
package com.example.controlacceso.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.controlacceso.R
import com.example.controlacceso.local.db.Access
import com.example.controlacceso.presenter.usecase.GetAccessCase
import com.example.controlacceso.remote.response.RegistrationDeviceResponse
import com.example.controlacceso.repository.AccessRepository
import com.example.controlacceso.repository.LogsRepository
import com.example.controlacceso.util.ApiCallObserver
import com.example.controlacceso.util.SessionManager
import kotlinx.coroutines.launch

class AccessViewModel(
    private val accessRepository: AccessRepository,
    private val logRepository: LogsRepository,
    private val sessionManager: SessionManager,
    private val getAccessCase:GetAccessCase
) : ViewModel() {

    /**
     * Uploads only when there are pending accesses, and marks them only when syncAccess returns a
     * non-null list. The fetch through getNotForcedAccess runs either way, and its result, null
     * included, is passed back unchanged.
     */
    private suspend fun syncUpAccess(context: Context, tokenCA: String, user: String, versionDescription: String, idDispositivo: String, unsyncedAccesses: List<Access>, url: String): List<Access>? {
        if (unsyncedAccesses.isNotEmpty()) { // si no esta vacia la lista de los accesos no sincronizados los envíamos
            // enviamos los accesos no sincronizados
            val listSyncAccessError = accessRepository.syncAccess(tokenCA, user, idDispositivo, unsyncedAccesses, versionDescription, url)

            //marcamos los accesos sincronizados
            listSyncAccessError?.let { accessRepository.markSyncAccesses(unsyncedAccesses, it) }
        }

        //vemos si hay que sincronizar hacia el mercurio
        val accessToSync = getNotForcedAccess(tokenCA, user, idDispositivo, versionDescription, false)

        // The log entry is skipped only when nothing was pending and nothing came back; for
        // example, 0 pending and an empty list returns at once, while 3 pending still logs.
        if (unsyncedAccesses.isEmpty() && (accessToSync == null || accessToSync.isEmpty())) { // sino hay accesos que sincronizar hacia el mercurio
            return accessToSync
        }

        logRepository.saveLogGeneral(context.getString(R.string.send_access_message).format(unsyncedAccesses.size, accessToSync?.size), "ACCESO_SINC_IDA", sessionManager.userName, sessionManager.deviceId, sessionManager.connectionMode)
        return accessToSync
    }

    /**
     * Passes forzarTodos straight to GetAccessCase; the only caller here passes false.
     */
    private suspend fun getNotForcedAccess(tokenCA: String, user: String, idDispositivo: String, versionDescription: String, forzarTodos: Boolean): List<Access>?{
        return getAccessCase(tokenCA, user, idDispositivo, versionDescription, forzarTodos)
    }

    /**
     * Created on the first registerDevice call and then reused by later calls.
     */
    private val registerObserver: ApiCallObserver<RegistrationDeviceResponse> by lazy { ApiCallObserver<RegistrationDeviceResponse>() }

    fun registerDevice(idDispositivo: String, registrationId: String, ca_header: String, version: String, url: String){
        viewModelScope.launch {
            registerObserver.build(
                this,
                accessRepository.registerDevice(idDispositivo, registrationId, ca_header, version, url)
            )
        }
    }

    fun synchronize(ctx: Context){
        viewModelScope.launch {
            val unsyncedAccess = accessRepository.unsyncedAccesses() // obtenemos los accesos no sincronizados
            val token = sessionManager.userToken
            val user = sessionManager.userName
            val versionDescription = sessionManager.version
            val idDispositivo = sessionManager.deviceId
            val url = sessionManager.makeUrlAccesos()

            val accesosNoForzadosRemotos = syncUpAccess(ctx, token, user, versionDescription, idDispositivo, unsyncedAccess, url)

            // Only null counts as a failed connection; an empty list still marks it connected.
            if (accesosNoForzadosRemotos == null){
                sessionManager.setConnectionStatus(false)
            } else {
                sessionManager.setConnectionStatus(true)
                sessionManager.saveLastConnection()
            }
        }
    }
}
