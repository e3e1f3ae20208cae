/*
 * Supplies the Koin definition for the singleton LogsRepository. The lambda ignores runtime
 * parameters and pulls the log source, the Room database and the preferences from the scope when
 * the repository is first requested.
 */
package com.example.controlacceso.dependency_injection

import com.example.controlacceso.local.db.TacaDatabase
import com.example.controlacceso.remote.LogSource
import com.example.controlacceso.repository.LogsRepository
import com.example.controlacceso.util.CAPreferences
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal fun logsRepositoryDefinition(): (Scope, ParametersHolder) -> LogsRepository =
    { scope, _ ->
        LogsRepository(
            scope.get<LogSource>(),
            scope.get<TacaDatabase>(),
            scope.get<CAPreferences>()
        )
    }
