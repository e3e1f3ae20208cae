/*
 * Turns exceptions from a suspending block into return values, so callers branch on the result
 * instead of catching.
 */
package com.example.controlacceso.remote

import com.example.controlacceso.util.ApiCallState
import java.io.IOException

interface IService {
    /**
     * A null result can mean either a thrown Exception or a block that itself returned null.
     */
    suspend fun <T> process(
        block: suspend () -> T
    ): T? {
        return try {
            block()
        } catch (e: Exception) {
            null
        }
    }

    suspend fun <T> processCall(
        block: suspend () -> T
    ): ApiCallState<out T> {
        return try {
            ApiCallState.success(block())
        } catch (e: IOException) {
            ApiCallState.error(e)
        } catch (e: Exception) {
            ApiCallState.error(e)
        }
    }

}
