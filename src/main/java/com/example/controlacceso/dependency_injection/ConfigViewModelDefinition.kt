package com.example.controlacceso.dependency_injection

import com.example.controlacceso.presenter.config.ConfigViewModel
import com.example.controlacceso.util.CAPreferences
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Runtime parameters are ignored; "viewModel" is the Koin Scope used to resolve CAPreferences.
 */
internal fun ConfigViewModelDefinition(): (Scope, ParametersHolder) -> ConfigViewModel =
    { viewModel, _ ->
        ConfigViewModel( viewModel.get<CAPreferences>())
    }
