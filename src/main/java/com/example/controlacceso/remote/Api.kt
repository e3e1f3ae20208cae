package com.example.controlacceso.remote

import com.example.controlacceso.local.db.Access
import com.example.controlacceso.local.db.LogDto
import com.example.controlacceso.local.dtos.AccessDTO
import com.example.controlacceso.local.dtos.AccessErrorDTO
import com.example.controlacceso.local.dtos.DeviceDTO
import com.example.controlacceso.remote.request.AuthenticateRequest
import com.example.controlacceso.remote.response.HabilitacionControlResponse
import com.example.controlacceso.remote.response.RegistrationDeviceResponse
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * The ticket server. Every call takes its full URL, built by the caller from the server address
 * setting.
 */
interface Api {
    /** Answers the app token as plain text. */
    @POST
    suspend fun authenticateApplication(@Body request: AuthenticateRequest, @Url url: String): String

    /** Answers the user token as plain text. */
    @POST
    suspend fun authenticateUser(
        @Header(TOKEN) apkToken: String,
        @Body request: AuthenticateRequest,
        @Url url: String
    ): String

    @GET
    suspend fun getConfigurations(
        @Header(TOKEN) token: String,
        @Header(DEVICE) deviceId: String,
        @Url url: String
    ): DeviceDTO

    /**
     * The user header comes before the version header here, unlike getAllAccesses; positional
     * callers must follow each order.
     */
    @GET
    suspend fun getEnablements(
        @Url url: String,
        @Header(TOKEN) token: String,
        @Header(USER) user: String,
        @Header(VERSION) version: String,
        @Header(DEVICE) deviceId: String
    ): List<HabilitacionControlResponse>

    /** All the accesses of the user's enablements, or only those changed since this device asked. */
    @GET
    suspend fun getAllAccesses(
        @Url url: String,
        @Header(TOKEN) token: String,
        @Header(VERSION) version: String,
        @Header(USER) user: String,
        @Header(DEVICE) deviceId: String,
        @Query("forzarTodos") all: Boolean
    ): List<Access>

    /** Uploads burnt accesses; answers one error for each access the server could not apply. */
    @POST
    suspend fun postUnsyncedAccess(
        @Url url: String,
        @Header(TOKEN) token: String,
        @Header(USER) user: String,
        @Header(VERSION) version: String,
        @Header(DEVICE) deviceId: String,
        @Body accesses: List<AccessDTO>
    ): List<AccessErrorDTO>

    /**
     * Because this returns a Response, a non-2xx status does not throw; the caller has to check
     * isSuccessful.
     */
    @POST
    suspend fun synchronizeLogsAsync(
        @Header(DEVICE) deviceId: String,
        @Header(VERSION) version: String,
        @Header(TOKEN) token: String,
        @Body logs: List<LogDto>,
        @Url url: String
    ): Response<Unit>

    /** Registers the device's push token (sent as plain text). */
    @POST
    fun registerDeviceAsync(
        @Header(DEVICE) deviceId: String,
        @Header(TOKEN) token: String,
        @Header(VERSION) version: String,
        @Body registrationId: String,
        @Url url: String
    ): Deferred<Response<RegistrationDeviceResponse>>

    /** Answers the URL of the current APK as plain text. */
    @GET
    suspend fun getDownloadUrl(@Header(TOKEN) token: String, @Url url: String): Response<String>

    @Streaming
    @GET
    suspend fun downloadApk(
        @Header(TOKEN) token: String,
        @Header(DEVICE) deviceId: String,
        @Url url: String
    ): ResponseBody

    /**
     * The header names the server reads; renaming one changes every call that sends it.
     */
    companion object {
        /**
         * The token goes in as given; no scheme prefix is added here.
         */
        const val TOKEN = "Authorization"
        const val DEVICE = "idDispositivo"
        const val VERSION = "version"
        const val USER = "usuario"
    }
}
