/*
 * Gives the UI the stored configuration and writes an edited IP/port value back through the
 * preferences object.
 */
package com.example.controlacceso.presenter.config

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.example.controlacceso.local.dtos.ConfigDTO
import com.example.controlacceso.util.CAPreferences

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ConfigViewModel(
    private val preferences: CAPreferences
): ViewModel() {

    /**
     * Exposes preferences.current directly and keeps no state of its own.
     */
    val configuration: StateFlow<ConfigDTO> = preferences.current

    /**
     * Launched in viewModelScope, so clearing the ViewModel cancels a pending write.
     */
    fun updateIpPort(value: String): Job =
        viewModelScope.launch {
            preferences.setTickantelIp(value)
        }
}
