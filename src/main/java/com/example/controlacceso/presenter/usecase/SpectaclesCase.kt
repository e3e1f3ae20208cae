/*
 * Maps each list of enablement accesses emitted by the repository into spectacle DTOs.
 */
package com.example.controlacceso.presenter.usecase

import com.example.controlacceso.local.dtos.SpectacleDTO
import com.example.controlacceso.remote.response.EnablementAccess
import com.example.controlacceso.repository.EnablementsRepository
import com.example.controlacceso.util.CAPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class SpectaclesCase(
    private val repo: EnablementsRepository,
    private val preferences: CAPreferences
) {

    operator fun invoke() : Flow<List<SpectacleDTO>> {
        // Enablements are read once per invoke, while the device id is read again for every access
        // in each emitted list.
        return repo.getEnablementAccesses(preferences.enablements())
            .map { accesses: List<EnablementAccess> -> accesses.mapToSpectacles(preferences) }
    }
}

/**
 * Builds the screen's spectacles, counting the entries burnt on this device.
 */
fun List<EnablementAccess>.mapToSpectacles(preferences: CAPreferences): List<SpectacleDTO> =
    map { SpectacleDTO.Builder(it, preferences.getDeviceId()).build() }
