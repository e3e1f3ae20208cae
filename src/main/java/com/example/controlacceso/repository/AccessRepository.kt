/*
 * Mediates between the remote API and the local access database. Remote calls build each endpoint
 * by appending a fixed path to the caller's base url and delegate to ApiDataSource or Api.
 * Downloaded accesses go through saveToDb, which can publish percentage progress through the
 * shared progress LiveData. Unsynced rows are read with unsyncedAccesses, posted by syncAccess,
 * then flagged with markSyncAccesses using the server's error list. Database work switches to
 * Dispatchers.IO.
 */
package com.example.controlacceso.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.example.controlacceso.local.db.Access
import com.example.controlacceso.local.db.TacaDatabase
import com.example.controlacceso.local.dtos.AccessDTO
import com.example.controlacceso.local.dtos.AccessErrorDTO
import com.example.controlacceso.local.dtos.DeviceDTO
import com.example.controlacceso.remote.Api
import com.example.controlacceso.remote.ApiDataSource
import com.example.controlacceso.remote.request.AuthenticateRequest
import com.example.controlacceso.remote.response.RegistrationDeviceResponse
import com.example.controlacceso.util.ApiCallState
import com.example.controlacceso.util.CallUtil

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow

import okhttp3.ResponseBody

import retrofit2.Response

class AccessRepository(private val service: ApiDataSource, val api: Api, val db: TacaDatabase) {

    /**
     * Written only by the full-replace branch of saveToDb, via postValue because that loop runs
     * off the main thread; values climb to 100 for a non-empty list.
     */
    var progress: MutableLiveData<Int> = MutableLiveData()

    suspend fun authenticateApp(
        user: String,
        pass: String,
        url: String
    ): ApiCallState<String?> {
        return service.authenticateApplication(
            AuthenticateRequest(pass, user),
            "$url/autorizaciones/aplicaciones"
        )
    }

    suspend fun authenticateUser(
        apkToken: String,
        user: String,
        pass: String,
        url: String
    ): ApiCallState<String?> {
        return service.authenticateUser(
            apkToken,
            AuthenticateRequest(pass, user),
            "$url/autorizaciones/usuarios"
        )
    }

    /**
     * With all set, the DAO's deleteAccess is called with true before inserting, and every item is
     * marked sincronizado; otherwise items are inserted exactly as given, with no progress
     * updates.
     */
    suspend fun saveToDb(all: Boolean, items: List<Access>) {
        if (all) {
            var count = 0

            withContext(Dispatchers.IO) {
                db.accessDao().deleteAccess(true)
                items.forEach {
                    // Multiplying before dividing keeps integer division from rounding each step
                    // to zero: three items post 33, 66, 100. An empty list never enters the loop,
                    // so items.size is never a divisor of zero.
                    progress.postValue(((++count) * 100) / items.size)
                    it.sincronizado = true
                    db.accessDao().insert(it)
                }
            }
        } else {
            withContext(Dispatchers.IO) {
                items.forEach {
                    db.accessDao().insert(it)
                }
            }
        }
    }

    suspend fun getAllAccess(
        userToken: String,
        user: String,
        deviceID: String,
        version: String,
        url: String,
        all: Boolean
    ): ApiCallState<List<Access>?> {
        // Any exception thrown while fetching becomes an ApiCallState error instead of
        // propagating.
        return try {
            service.getAllAccesses(
                "$url/ca/accesos/v2",
                userToken, version, user, deviceID, all
            )
        } catch (e: Exception) {
            ApiCallState.error(e)
        }
    }

    suspend fun syncAccess(
        userToken: String,
        user: String,
        deviceID: String,
        accesses: List<Access>,
        version: String,
        url: String
    ): List<AccessErrorDTO>? {
        // Each Access is converted with AccessDTO.Builder before posting; any exception, whether
        // from conversion or the network, yields null, so callers cannot tell which step failed.
        return try {
            val ds = accesses.map {
                AccessDTO.Builder(it).build()
            }
            api.postUnsyncedAccess("$url/ca/accesos/v2", userToken, user, version, deviceID, ds)
        } catch (e: Exception) {
            null
        }
    }

    suspend fun getConfigurations(
        token: String,
        deviceId: String,
        url: String
    ): ApiCallState<DeviceDTO> {
        return service.getConfigurations(token, deviceId, "$url/ca/configuracion")
    }

    suspend fun registerDevice(
        idDispositivo: String, registrationId: String, ca_header: String, version: String, url: String
    ): LiveData<ApiCallState<RegistrationDeviceResponse>> {
        // The result comes only from createCallAsync: processResponse returns the response
        // unchanged, saveCallResults stores nothing, and useCache and shouldFetch both return
        // false.
        return object :
            CallUtil<RegistrationDeviceResponse>() {
            override fun useCache(): Boolean {
                return false
            }

            override suspend fun loadFromDb(): RegistrationDeviceResponse? {
                throw NotImplementedError()
            }

            override fun shouldFetch(data: RegistrationDeviceResponse?): Boolean {
                return false
            }

            override suspend fun processResponse(response: RegistrationDeviceResponse): RegistrationDeviceResponse {
                return response
            }

            override suspend fun saveCallResults(items: RegistrationDeviceResponse) {
            }

            override suspend fun createCallAsync(): Deferred<Response<RegistrationDeviceResponse>> {
                return api.registerDeviceAsync(
                    idDispositivo, ca_header, version, registrationId, "$url/v1/accesos/sincronizar"
                )
            }
        }.build().asLiveData()
    }


    suspend fun checkCode(code: String): Access? {
        return withContext(Dispatchers.IO) {
            db.accessDao().getAccessByCode(code)
        }
    }

    /**
     * Matching is by ticketId against the whole error list. For accesses A, B and C with one error
     * for B, only A and C are marked synchronized.
     */
    suspend fun markSyncAccesses(accesses: List<Access>, errors: List<AccessErrorDTO>) {
        withContext(Dispatchers.IO) {
            // Accesses the server did not report as failed are marked as synchronized
            accesses.forEach { access ->
                if (errors.none { it.ticketId == access.ticketId }) {
                    markSynchronized(access)
                }
            }
        }
    }

    private suspend fun markSynchronized(access: Access) {
        withContext(Dispatchers.IO) {
            db.accessDao().markSynchronized(true, access.ticketId)
        }
    }

    suspend fun updateAccess(access: Access) {
        withContext(Dispatchers.IO) {
            db.accessDao().update(access)
        }
    }

    suspend fun unsyncedAccesses(): List<Access> {
        return withContext(Dispatchers.IO) {
            db.accessDao().unsyncedAccesses()
        }
    }

    suspend fun downloadApk(
        deviceId: String, accessToken: String, url: String

    ): ApiCallState<ResponseBody> {
        return service.downloadApk(accessToken, deviceId, url)
    }

    suspend fun getDownloadurl(accessToken: String, url: String): String {
        // A null response or null body falls back to an empty string rather than null.
        return service.getDownloadUrl(accessToken, url)?.body() ?: ""
    }

    fun burntEntriesQuantity(device: String, enablements: List<@JvmSuppressWildcards Int>): Flow<Int> {
        return db.accessDao().getBurntEntries(device, enablements)
    }
}
