package com.example.controlacceso.util

import retrofit2.HttpException

/**
 * The result of a server call: its data on success, or the error it ended in.
 */
class ApiCallState<out T>(val data: T?, val error: ApiCallError?) {

    enum class ErrorType {
        /** The server refused the credentials (HTTP 401). */
        AUTHORIZATION,
        /** The server refused this app version (HTTP 426). */
        VERSION,
        /** The user's enablements could not be had. */
        ENABLEMENTS,
        /** Any other failure: no connection, a server error, an unreadable answer. */
        GENERIC
    }

    companion object {
        fun <T> success(data: T): ApiCallState<T> = ApiCallState(data, null)

        fun <T> error(e: Exception): ApiCallState<T> {
            // Only HTTP failures carry a code; any other exception maps to GENERIC. This function
            // never produces ENABLEMENTS.
            val type = when ((e as? HttpException)?.code()) {
                401 -> ErrorType.AUTHORIZATION
                426 -> ErrorType.VERSION
                else -> ErrorType.GENERIC
            }
            // Data is null on error, so callers must check error, not data, to tell a failure from
            // a success carrying null.
            return ApiCallState(null, ApiCallError(type, e.message))
        }
    }
}

data class ApiCallError(val type: ApiCallState.ErrorType, val message: String?)

/** Runs block with the data when the call succeeded with data; returns the receiver. */
inline fun <T> ApiCallState<T>.onSuccess(block: (T & Any) -> Unit): ApiCallState<T> {
    /**
     * A success carrying null data skips block; for ApiCallState<String?>, a null token runs
     * nothing.
     */
    if (error == null) data?.let(block)
    return this
}

/** Runs block with the error when the call failed; returns the receiver. */
inline fun <T> ApiCallState<T>.onError(block: (ApiCallError) -> Unit): ApiCallState<T> {
    error?.let(block)
    return this
}
