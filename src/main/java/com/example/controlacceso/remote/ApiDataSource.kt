/*
 * Adapts the Api's suspend calls for the repositories. Each method forwards its arguments
 * unchanged to the Api method of the same name. All but getDownloadUrl hand the call to
 * processCall and answer an ApiCallState. getDownloadUrl goes through process and answers the
 * Retrofit Response itself, or null.
 */
package com.example.controlacceso.remote

import com.example.controlacceso.local.db.Access
import com.example.controlacceso.local.dtos.DeviceDTO
import com.example.controlacceso.remote.request.AuthenticateRequest
import com.example.controlacceso.remote.response.HabilitacionControlResponse
import com.example.controlacceso.util.ApiCallState
import okhttp3.ResponseBody
import retrofit2.Response

/** The Api calls the repositories make, each wrapped into the type they return. */
class ApiDataSource(private val api: Api) : IService {

    suspend fun authenticateApplication(request: AuthenticateRequest, url: String): ApiCallState<String?> =
        processCall { api.authenticateApplication(request, url) }

    suspend fun authenticateUser(apkToken: String, request: AuthenticateRequest, url: String): ApiCallState<String?> =
        processCall { api.authenticateUser(apkToken, request, url) }

    /**
     * The argument order copies Api.getAllAccesses. Five of the six arguments are Strings, so a
     * swapped pair still compiles and sends wrong headers.
     */
    suspend fun getAllAccesses(
        url: String, token: String, version: String, user: String, deviceId: String, all: Boolean
    ): ApiCallState<List<Access>?> =
        processCall { api.getAllAccesses(url, token, version, user, deviceId, all) }

    suspend fun getConfigurations(token: String, deviceId: String, url: String): ApiCallState<DeviceDTO> =
        processCall { api.getConfigurations(token, deviceId, url) }

    suspend fun getEnablements(
        url: String, token: String, user: String, version: String, deviceId: String
    ): ApiCallState<List<HabilitacionControlResponse>> =
        processCall { api.getEnablements(url, token, user, version, deviceId) }

    suspend fun downloadApk(token: String, deviceId: String, url: String): ApiCallState<ResponseBody> =
        processCall { api.downloadApk(token, deviceId, url) }

    /**
     * Passing the Response back lets the caller see the HTTP status as well as the body.
     */
    suspend fun getDownloadUrl(token: String, url: String): Response<String>? =
        process { api.getDownloadUrl(token, url) }
}
