package com.example.controlacceso.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Deferred
import retrofit2.HttpException
import retrofit2.Response

/**
 * One server call, optionally served from a local cache: build() loads the cache when it is used,
 * fetches when there is no cache or shouldFetch asks for it, saves what was fetched, and posts the
 * result to asLiveData().
 */
abstract class CallUtil<T> {
    private val result = MutableLiveData<ApiCallState<T>>()

    abstract fun useCache(): Boolean
    abstract suspend fun loadFromDb(): T?
    abstract fun shouldFetch(data: T?): Boolean
    abstract suspend fun processResponse(response: T): T
    abstract suspend fun saveCallResults(items: T)
    abstract suspend fun createCallAsync(): Deferred<Response<T>>

    suspend fun build(): CallUtil<T> {
        // useCache() is asked twice and must give the same answer both times.
        val cached = if (useCache()) loadFromDb() else null
        // When nothing is cached, shouldFetch gets null; if it answers false, a success with null
        // data is posted.
        if (useCache() && !shouldFetch(cached)) {
            result.postValue(ApiCallState(cached, null))
            return this
        }
        val state = try {
            val response = createCallAsync().await()
            val body = response.body()
            // A 2xx with an empty body counts as an error built from that response.
            if (response.isSuccessful && body != null) {
                // The processed body is what gets saved and posted; an exception while processing
                // or saving turns the whole call into an error.
                ApiCallState.success(processResponse(body).also { saveCallResults(it) })
            } else {
                ApiCallState.error(HttpException(response))
            }
        } catch (e: Exception) {
            ApiCallState.error(e)
        }
        // postValue lets build run off the main thread; observers may see only the latest of posts
        // made in quick succession.
        result.postValue(state)
        return this
    }

    fun asLiveData(): LiveData<ApiCallState<T>> = result
}
