package com.example.controlacceso.dependency_injection

import android.content.Context
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * Timeout for connecting, and for each read and write, of an Api call.
 */
private const val TIMEOUT_SECONDS = 30L

/**
 * Plain client with the same timeout for connect, read and write; the context is not needed by
 * this configuration.
 */
internal fun createOkHttpClient(context: Context): OkHttpClient =
    OkHttpClient.Builder()
        .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .build()
