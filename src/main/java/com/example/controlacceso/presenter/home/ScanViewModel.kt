/*
 * Handles a scanned access code from start to finish. It cleans the code, looks it up locally and,
 * for the entry or temporary-exit reading mode, records the entry or the exit or rejects it. Each
 * outcome is pushed to the UI as a ScanResult on the state flow, and each rejection plays an error
 * tone. Successes and failures in these modes are logged through LogsCase. selectedSpectacle is
 * shared by the scan paths and feeds spectacleName. Each burn step runs in its own coroutine
 * launched from checkCode, and onCleared releases the tone player.
 */
package com.example.controlacceso.presenter.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.example.controlacceso.R
import com.example.controlacceso.local.db.Access
import com.example.controlacceso.presenter.usecase.BurnAccessCase
import com.example.controlacceso.presenter.usecase.BurntEntriesCase
import com.example.controlacceso.presenter.usecase.GetEnablementsCase
import com.example.controlacceso.presenter.usecase.GetLocalAccessCase
import com.example.controlacceso.presenter.usecase.LogsCase
import com.example.controlacceso.remote.response.OperacionControlAcceso
import com.example.controlacceso.remote.response.ReadingMode
import com.example.controlacceso.remote.response.TipoDeError
import com.example.controlacceso.util.CAPreferences
import com.example.controlacceso.util.ResUtil
import com.example.controlacceso.util.TonePlayer
import com.example.controlacceso.util.VALUES

import java.text.Normalizer
import java.util.regex.Pattern

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

class ScanViewModel(
    private val preferences: CAPreferences,
    private val resUtil: ResUtil,
    private val localAccessCase: GetLocalAccessCase,
    private val burnAccessCase: BurnAccessCase,
    private val logsCase: LogsCase,
    private val enablementsCase: GetEnablementsCase,
    entriesCase: BurntEntriesCase,
) : ViewModel() {

    /**
     * Starts as None and is replaced by every handled scan; the UI gets it only read-only through
     * stateFlow().
     */
    private val state = MutableStateFlow<ScanResult>(ScanResult.None)

    val syncTime = preferences.current.map { it.lastSyncTime }
    /**
     * The use case is invoked once, when the view model is built, so this flow is the only one
     * consumers share.
     */
    val entriesQty = entriesCase()

    /**
     * Holds the spectacle of the last found access, or an empty string after a code that was not
     * found.
     */
    private val selectedSpectacle = MutableStateFlow("")
    // With a single configured enablement its spectacle is shown, otherwise the last scanned one
    val spectacleName = selectedSpectacle.combine(preferences.current.map { it.enablements }) { selected, enablements ->
        if (enablements.size == 1) {
            val enablementId = enablements.first()
            // Re-queried on every emission of either source flow, for example each time the last
            // scan changes the selected spectacle.
            enablementsCase.single(enablementId).espectaculo.nombre
        } else {
            selected
        }
    }

    fun stateFlow(): StateFlow<ScanResult> {
        return state.asStateFlow()
    }

    /**
     * Returns the launched Job. A found access in any other reading mode produces no state, tone
     * or log.
     */
    fun checkCode(code: String, mode: ReadingMode) = viewModelScope.launch {
        val parsedCode = cleanCharacters(code)
        // The lookup uses the cleaned code, so the original input never reaches the local database
        // query.
        val access = localAccessCase(parsedCode)
        if (access != null) {
            when (mode) {
                ReadingMode.INGRESO -> burnAccessIn(access)
                ReadingMode.SALIDA_TEMPORAL -> burnAccessOut(access)
                else -> {}
            }

        } else {
            // Clearing this makes spectacleName empty when more than one enablement is configured,
            // so a stale name is not shown beside the error.
            selectedSpectacle.emit("")
            state.emit(ScanResult.Error(
                title = resUtil.getString(R.string.ticket_not_found),
                message = resUtil.getString(R.string.ticket_not_found_error, parsedCode))
            )

            TonePlayer.playErrorTone()

            // The error is logged with the INGRESO operation whatever mode was requested.
            logsCase.logError(
                message = resUtil.getString(R.string.ticket_not_found_error, parsedCode),
                tipoDeError = TipoDeError.NO_EXISTE,
                modo = OperacionControlAcceso.INGRESO
            )
        }
    }

    private fun cleanCharacters(input: String): String {
        // NFD splits accented letters into a base letter plus combining marks, so the pattern
        // below can match those marks as separate characters.
        val normalized = Normalizer.normalize(input, Normalizer.Form.NFD)
        // The pattern is compiled again on each scan, and every match is removed from the
        // normalized text.
        val pattern = Pattern.compile(VALUES.CLEAR_CHARACTERS_PATTERNS)
        val matcher = pattern.matcher(normalized)
        return matcher.replaceAll("")
    }

    /**
     * Runs as a separate coroutine launched from checkCode. The enablement check comes before any
     * status check, so a code from an unconfigured enablement is rejected whatever its status.
     */
    private fun burnAccessIn(access: Access) = viewModelScope.launch {
        val enablement = enablementsCase.single(access.habilitacionControlId)
        selectedSpectacle.emit(enablement.espectaculo.nombre)

        if (preferences.enablements().contains(enablement.id).not()) {
            val message = resUtil.getString(R.string.ticket_wrong_enablement, access.codigoIngreso)
            state.emit(ScanResult.Error(resUtil.getString(R.string.error_ingreso), message))
            logsCase.logAccessError(
                access = access,
                message = message,
                modo = OperacionControlAcceso.INGRESO,
                tipoError = TipoDeError.HABILITACION_INCORRECTA
            )
            TonePlayer.playErrorTone()
        } else if (access.noStatus() || access.statusOut() || access.statusNotIn()) {
            burnAccessCase.burnIn(access)
            // The enablement is attached after burnIn and before emitting, so the Success result
            // carries the spectacle data for display.
            access.enablementControl = enablement
            state.emit(ScanResult.Success(access))
            logsCase.logAccess(access, OperacionControlAcceso.INGRESO)
        } else {
            val message = if (access.statusIn()) {
                // An access that is already in gets a message that names the time of the earlier
                // burn and which device recorded it.
                val device = getBurnAccessDevice(access.ultimoDispositivo)
                resUtil.getString(R.string.access_code_already_in, access.codigoIngreso, access.burnAccessTime, device)
            } else {
                resUtil.getString(R.string.access_code_invalid, access.estado)
            }

            state.emit(ScanResult.Error(resUtil.getString(R.string.error_ingreso), message))
            TonePlayer.playErrorTone()

            logsCase.logAccessError(
                access = access,
                message = message,
                modo = OperacionControlAcceso.INGRESO,
                tipoError = TipoDeError.ESTADO_ILEGAL
            )
        }
    }

    private fun getBurnAccessDevice(device: String?): String {
        // Only an exact match with this device's id gives the this-PDA text; any other value gives
        // the other-PDA text.
        return if (device == preferences.getDeviceId()) {
            resUtil.getString(R.string.access_code_already_in_this_PDA)
        } else {
            resUtil.getString(R.string.access_code_already_in_other_PDA)
        }
    }

    /**
     * Mirrors burnAccessIn for temporary exits, again checking the enablement before the status.
     */
    private fun burnAccessOut(access: Access) = viewModelScope.launch {
        val enablement = enablementsCase.single(access.habilitacionControlId)
        selectedSpectacle.emit(enablement.espectaculo.nombre)

        if (preferences.enablements().contains(enablement.id).not()) {
            val message = resUtil.getString(R.string.ticket_wrong_enablement, access.codigoIngreso)
            state.emit(ScanResult.Error(resUtil.getString(R.string.error_salida_momentanea), message))
            logsCase.logAccessError(
                access = access,
                message = message,
                modo = OperacionControlAcceso.SALIDA_MOMENTANEA,
                tipoError = TipoDeError.HABILITACION_INCORRECTA
            )
            TonePlayer.playErrorTone()

        } else if (access.statusIn()) {
            // Even for an access that is in, the exit is burned only when its enablement allows
            // re-entry; otherwise it is logged as SALIDA_NO_PERMITIDA.
            if (enablement.permiteReingreso) {
                burnAccessCase.burnOut(access)
                access.enablementControl = enablement
                state.emit(ScanResult.Success(access))
                logsCase.logAccess(access, OperacionControlAcceso.SALIDA_MOMENTANEA)
            } else {
                val message = resUtil.getString(R.string.error_exit_not_allowed)
                state.emit(ScanResult.Error(resUtil.getString(R.string.error_salida_momentanea), message))
                logsCase.logAccessError(
                    access = access,
                    message = message,
                    modo = OperacionControlAcceso.SALIDA_MOMENTANEA,
                    tipoError = TipoDeError.SALIDA_NO_PERMITIDA
                )
                TonePlayer.playErrorTone()
            }

        } else {
            // An access that is already out gets a message with its last burn time; any other
            // status shows the raw estado value.
            val message = if (access.statusOut()) {
                resUtil.getString(R.string.access_code_already_out, access.codigoIngreso, access.burnAccessTime)
            } else {
                resUtil.getString(R.string.access_code_invalid_out, access.estado)
            }

            state.emit(ScanResult.Error(resUtil.getString(R.string.error_salida_momentanea), message))
            TonePlayer.playErrorTone()
            logsCase.logAccessError(
                access = access,
                message = message,
                modo = OperacionControlAcceso.SALIDA_MOMENTANEA,
                tipoError = TipoDeError.ESTADO_ILEGAL
            )
        }
    }

    /**
     * Logs an operation that is not tied to a scanned code, in its own coroutine.
     */
    fun log(operation: OperacionControlAcceso) = viewModelScope.launch {
        logsCase.logGeneral(operation)
    }

    override fun onCleared() {
        super.onCleared()
        // TonePlayer is a shared object, so its resources are released here when this view model
        // is cleared.
        TonePlayer.release()
    }
}
