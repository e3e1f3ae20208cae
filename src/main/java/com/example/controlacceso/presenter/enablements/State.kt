/*
 * The enablements screen is either loading or holding the fetched list of items.
 */
package com.example.controlacceso.presenter.enablements

import com.example.controlacceso.remote.response.HabilitacionControlResponse

sealed interface State {
    data object Loading : State
    data class Result(val items: List<HabilitacionControlResponse>) : State
}
