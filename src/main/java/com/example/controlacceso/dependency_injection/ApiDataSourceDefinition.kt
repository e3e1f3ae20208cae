package com.example.controlacceso.dependency_injection

import com.example.controlacceso.remote.Api
import com.example.controlacceso.remote.ApiDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Runtime parameters are ignored; the Api must already be registered in the Koin graph.
 */
internal fun ApiDataSourceDefinition(): (Scope, ParametersHolder) -> ApiDataSource =
    { scope, _ ->
        ApiDataSource(scope.get<Api>())
    }
