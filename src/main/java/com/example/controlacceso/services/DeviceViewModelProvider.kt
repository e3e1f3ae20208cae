/*
 * Each call looks up an AccessViewModel in the Koin scope belonging to the given
 * ComponentCallbacks. It passes on the optional qualifier and the lazily built parameters, so the
 * object can serve as the factory lambda for a lazy delegate.
 */
package com.example.controlacceso.services

import android.content.ComponentCallbacks
import com.example.controlacceso.viewmodel.AccessViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class DeviceViewModelProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
): () -> AccessViewModel {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): AccessViewModel {
        return callbacks.getKoinScope().get(qualifier = qualifier, parameters = parameters)
    }
}
