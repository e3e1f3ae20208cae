package com.example.controlacceso.presenter.spectacles

import androidx.lifecycle.ViewModel
import com.example.controlacceso.presenter.usecase.SpectaclesCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * case() is called once, when the view model is built; every collector of spectacles maps that one
 * flow.
 */
class SpectaclesViewModel(
    case: SpectaclesCase
) : ViewModel() {

    /**
     * Emits only Result values, one per upstream emission; Loading is the screen's initial value.
     */
    val spectacles: Flow<State> = case().map { State.Result(it) }
}
