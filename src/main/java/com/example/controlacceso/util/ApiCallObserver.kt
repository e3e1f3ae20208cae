/*
 * Attaches a one-shot observer on the main thread. It logs the error of the first value it sees,
 * if there is one, and then detaches.
 */
package com.example.controlacceso.util

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Follows a call's result until it arrives, logging a failure.
 */
class ApiCallObserver<T> {
    fun build(scope: CoroutineScope, liveData: LiveData<ApiCallState<T>>) {
        scope.launch(Dispatchers.Main) {
            // observeForever needs the main thread, which is why the launch uses Dispatchers.Main.
            // It is bound to no lifecycle, so the observer has to remove itself.
            liveData.observeForever(object : Observer<ApiCallState<T>> {
                override fun onChanged(value: ApiCallState<T>) {
                    value.error?.let { Log.e("ApiCallObserver", "${it.type}: ${it.message}") }
                    // After the first value arrives, later postings go unseen.
                    liveData.removeObserver(this)
                }
            })
        }
    }
}
