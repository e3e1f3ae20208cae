/*
 * Creates a Compose state for the reading mode, starting at INGRESO. Each call returns a new,
 * independent state.
 */
package com.example.controlacceso.presenter.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.example.controlacceso.remote.response.ReadingMode

internal object ReadingModeInitializer : () -> MutableState<ReadingMode> {
    override fun invoke(): MutableState<ReadingMode> = mutableStateOf(ReadingMode.INGRESO)
}
