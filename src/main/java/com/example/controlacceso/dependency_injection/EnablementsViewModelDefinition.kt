/*
 * Builds the EnablementsViewModel definition for Koin. The returned lambda ignores runtime
 * parameters and resolves the enablements use case, the preferences, the session manager and the
 * logs use case from the calling scope each time a view model is created.
 */
package com.example.controlacceso.dependency_injection

import com.example.controlacceso.presenter.enablements.EnablementsViewModel
import com.example.controlacceso.presenter.usecase.GetEnablementsCase
import com.example.controlacceso.presenter.usecase.LogsCase
import com.example.controlacceso.util.CAPreferences
import com.example.controlacceso.util.SessionManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal fun enablementsViewModelDefinition(): (Scope, ParametersHolder) -> EnablementsViewModel =
    { scope, _ ->
        EnablementsViewModel(
            scope.get<GetEnablementsCase>(),
            scope.get<CAPreferences>(),
            scope.get<SessionManager>(),
            scope.get<LogsCase>()
        )
    }
