package com.example.controlacceso.dependency_injection

import com.example.controlacceso.util.ConnectivityObserver
import com.example.controlacceso.util.SessionManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Runtime parameters are ignored; the context is the one given to Koin at start, and the
 * SessionManager must already be registered in the Koin graph.
 */
internal fun ConnectivityObserverDefinition(): (Scope, ParametersHolder) -> ConnectivityObserver =
    { scope, _ ->
        ConnectivityObserver(
            scope.androidContext(),
            scope.get<SessionManager>()
        )
    }
