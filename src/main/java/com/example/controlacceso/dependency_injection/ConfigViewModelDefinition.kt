package com.example.controlacceso.dependency_injection

import com.example.controlacceso.presenter.config.ConfigViewModel
import com.example.controlacceso.util.CAPreferences
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Runtime parameters are ignored; CAPreferences is resolved from the Koin Scope.
 */
internal fun ConfigViewModelDefinition(): (Scope, ParametersHolder) -> ConfigViewModel =
    { scope, _ ->
        ConfigViewModel(scope.get<CAPreferences>())
    }
