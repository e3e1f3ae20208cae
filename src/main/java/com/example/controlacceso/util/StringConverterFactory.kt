/*
 * Lets Retrofit read and write String bodies as plain text. Each converter is offered only for
 * exactly String. Answering null for any other type makes Retrofit ask the next registered
 * factory.
 */
package com.example.controlacceso.util

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/** Retrofit converter for String bodies, sent and read as plain text. */
class StringConverterFactory : Converter.Factory() {
    /**
     * The token and URL answers arrive as the whole body text, with no JSON parsing.
     */
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? =
        if (type == String::class.java) Converter<ResponseBody, String> { it.string() } else null

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? =
        if (type == String::class.java) Converter<String, RequestBody> { it.toRequestBody(TEXT) } else null

    private companion object {
        val TEXT = "text/plain; charset=utf-8".toMediaType()
    }
}
