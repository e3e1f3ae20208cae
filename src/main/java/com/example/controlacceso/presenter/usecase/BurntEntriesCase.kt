/*
 * Publishes the repository's burnt-entries count as a flow, queried with the device id and
 * enablements read from preferences when invoked.
 */
package com.example.controlacceso.presenter.usecase

import com.example.controlacceso.repository.AccessRepository
import com.example.controlacceso.util.CAPreferences
import kotlinx.coroutines.flow.Flow

class BurntEntriesCase(
    private val repo: AccessRepository,
    private val preferences: CAPreferences
) {
    operator fun invoke(): Flow<Int> {
        return repo.burntEntriesQuantity(
            preferences.getDeviceId(), preferences.enablements()
        )
    }
}
