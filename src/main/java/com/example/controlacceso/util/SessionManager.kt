/*
 * Wraps CAPreferences as the app's session store: typed getters and setters over fixed preference
 * keys for user, tokens, sync delays and connection mode, plus derived login and inactivity
 * checks. update copies server device settings in, clearSession and clearApkSession drop key
 * groups, and the URL builders join the stored base URL with fixed paths.
 */
package com.example.controlacceso.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.example.controlacceso.R
import com.example.controlacceso.local.dtos.DeviceDTO
import com.example.controlacceso.remote.response.ConnectionMode
import com.example.controlacceso.remote.response.HabilitacionControlResponse
import java.util.Calendar

class SessionManager(
    private val context: Context,
    private val prefs: CAPreferences,
) {
    /**
     * Appended directly after the stored base URL with no separator added, so a base URL ending in
     * a slash produces a double slash.
     */
    val SECURITY_URL = "/tickantel-seguridad"
    val ACCESOS_URL = "/tickantel-controlacceso"

    val HABILITACION_CONTROL_DTO = "dtoHabilitacionControl"
    val TOKEN_USER = "token"
    val CANTIDAD_ACCESOS = "cantidadAccesos"
    val TOKEN_APK = "token_apk"

    val REGISTRATION_ID = "registrationID"
    val LOGIN_APK_USER = "user"
    val LOGIN_APK_PASS = "pass"

    val userName get() = prefs.getUser()
    fun setUserName(userName: String) = prefs.setUser(userName)
    fun setUserToken(token: String) = prefs.setString(TOKEN_USER, token)
    val userToken get() = prefs.getString(TOKEN_USER)
    fun getControlQualification() =
        prefs.getObject(HABILITACION_CONTROL_DTO, HabilitacionControlResponse::class.java)

    val connectionMode get() = prefs.getConnectionMode()

    fun saveLastConnection() = prefs.saveLastConnection()

    fun setConnectionMode(mode: ConnectionMode) = prefs.setConnectionMode(mode.name)

    fun setConnectionStatus(value: Boolean) = prefs.setConnectionStatus(value)

    fun setUseCamera(value: Boolean) = prefs.setUseCamera(value)

    fun setApkToken(token: String) = prefs.setString(TOKEN_APK, token)

    fun setDelayAccess(delay: Int) = prefs.setAccessDelay(delay)

    fun setDelayLogs(delay: Int) = prefs.setLogsDelay(delay)

    fun getDelayLogs() = prefs.getLogsDelay()

    fun saveAccessQuantity(quantity: Int) = prefs.setInt(CANTIDAD_ACCESOS, quantity)

    fun setDeviceLabel(label: String) = prefs.setDeviceLabel(label)

    /**
     * A session counts as logged in whenever the stored user is anything other than an empty
     * string.
     */
    fun isUserLogedIn(): Boolean = prefs.getUser() != ""

    /**
     * Only a delay of exactly zero disables logging; a negative stored delay still counts as
     * enabled.
     */
    fun logEnabled(): Boolean = getDelayLogs() != 0

    fun enablements() = prefs.enablements()

    /**
     * Records the current epoch time when marking inactive and 0 when clearing, which inactive()
     * reads as not inactive.
     */
    fun setInactive(value: Boolean) {
        prefs.setInactivity(if (value) Calendar.getInstance().timeInMillis else 0)
    }

    fun inactive(): Boolean {
        val actualDate = Calendar.getInstance().timeInMillis
        val inactivity = prefs.inactivity()
        // Example: marked at t, the check turns true once more than 7,200,000 ms pass, e.g. at t +
        // 7,200,001; a stored value of 0 or less always returns false.
        return if (inactivity > 0) {
            val diferencia = actualDate - inactivity
            diferencia > 2 * 60 * 60 * 1000 // 2 horas en milisegundos
        } else false
    }

    /**
     * Keys not passed here, such as TOKEN_APK and CANTIDAD_ACCESOS, survive a session clear.
     */
    fun clearSession() = prefs.clearAll(
        REGISTRATION_ID,
        CAPreferences.MODO_CONEXION,
        CAPreferences.DELAY_SYNC_ACCESS,
        CAPreferences.DELAY_SYNC_LOG,
        CAPreferences.USER,
        HABILITACION_CONTROL_DTO,
        TOKEN_USER,
        CAPreferences.ENABLEMENT_IDS,
        CAPreferences.USER_INACTIVTY
    )

    fun clearApkSession() = prefs.clearAll(LOGIN_APK_PASS, LOGIN_APK_USER)

    /**
     * A null config changes nothing; layout, both sync delays and camera use are always
     * overwritten, while label and registration id are written only when non-empty, so earlier
     * values are kept otherwise.
     */
    fun update(config: DeviceDTO?) {
        config?.also {
            prefs.setLayout(it.layout)
            setDelayAccess(it.segundosSicronizacionAccesos)
            setDelayLogs(it.segundosSicronizacionLog)
            if (!it.etiqueta.isNullOrEmpty()) setDeviceLabel(it.etiqueta!!)
            if (!it.idRegistro.isNullOrEmpty()) prefs.setString(REGISTRATION_ID, it.idRegistro!!)
            setUseCamera(it.usaCamara)
        }
    }

    val version: String get() {
        val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        return pInfo.versionName
    }

    /**
     * Stores whatever deviceId yields at call time, which is an empty string when the phone-state
     * permission is missing on older Android versions.
     */
    fun persistDeviceId() {
        prefs.saveDeviceId(deviceId)
    }

    val deviceId: String get() {
        // Up to Android 9 the telephony id needs READ_PHONE_STATE; without it the permission is
        // requested from an Activity context or an error is logged, and this call returns empty.
        // Newer versions return ANDROID_ID, or empty if null.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.READ_PHONE_STATE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                val id = telephonyManager.deviceId
                return if (id != null) "IMEI: $id"
                else context.getString(R.string.get_serial_string, Build.SERIAL)
            }
            if (context is Activity)
                ActivityCompat.requestPermissions(
                    context,
                    arrayOf(Manifest.permission.READ_PHONE_STATE),
                    0
                )
            else Log.e("error", "Error al obtener información del sistema")
            return ""
        } else {
            val androidId = Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.ANDROID_ID
            )
            return androidId ?: ""
        }
    }

    fun makeUrlSecurity(): String = String.format("%s%s", prefs.getBaseUrl(), SECURITY_URL)

    fun makeUrlAccesos(): String = String.format("%s%s", prefs.getBaseUrl(), ACCESOS_URL)

    fun makeUrlDownLoad() = "${prefs.getBaseUrl()}$ACCESOS_URL/admin/apk/descarga"

    companion object {
        const val ACCESS_CONFIG = "accesoConfig"
    }
}
