/*
 * Stores the app's access-control settings in one private SharedPreferences file and publishes
 * them as ConfigDTO snapshots through a StateFlow. Every setter and clearAll writes the value and
 * then rebuilds the whole snapshot, so collectors of current see the result of each change.
 * Getters supply defaults that depend on the key: a fallback host, synchronization delays,
 * booleans that default to true, and a compact layout. Lists are stored as comma-joined strings
 * and objects as Gson JSON strings.
 */
package com.example.controlacceso.util

import android.content.Context
import com.example.controlacceso.local.dtos.ConfigDTO
import com.google.gson.Gson
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class CAPreferences (context: Context) {

    companion object {

        private const val PREFERENCE_ID = "PREF_CA"

        private const val ARRAY_SEPARATOR = ","

        const val TICKANTEL_IP = "tickantelIP"
        const val DEVICE_ID = "deviceId"
        const val MODO_CONEXION = "modoConexion"
        const val CONNECTION_STATUS = "estadoConexion"
        const val USER = "usuario"
        const val DEVICE_LABEL = "labelDispositivo"
        const val LAST_CONNECTION = "ultimaConexion"
        const val DELAY_SYNC_ACCESS = "delaySincronizacionAccesos"
        const val DELAY_SYNC_LOG = "delaySincronizacionLogs"
        const val USES_CAMERA = "usaCamara"
        const val ALLOWS_ENTRY = "reingreso"
        const val ENABLEMENT_IDS = "enablements"
        const val LAYOUT = "layoutType"
        const val USER_INACTIVTY = "inactive"
    }

    private val preferences = context.getSharedPreferences(PREFERENCE_ID, Context.MODE_PRIVATE)

    /**
     * getLatest reads preferences while the object is being built, so preferences must be declared
     * above this line. If the order were swapped, construction would hit an uninitialized field.
     */
    private val flow = MutableStateFlow(getLatest())
    val current = flow.asStateFlow()

    /**
     * StateFlow drops a value equal to the current one, so writing an unchanged setting emits
     * nothing new.
     */
    private fun notifyLatest() {
        flow.value = getLatest()
    }

    private fun getLatest(): ConfigDTO {
        return ConfigDTO(
            ipPort = getTickantelIp(),
            deviceId = getDeviceId(),
            connection = getConnectionMode(),
            connectionStatus = getConnectionStatus(),
            logSyncTime = getLogsDelay(),
            accessSyncTime = getAccessDelay(),
            user = getUser(),
            tag = getDeviceLabel(),
            lastSyncTime = getLastConnection(),
            useCamera = usesCamera(),
            allowEntry = allowsEntry(),
            layout = getLayout(),
            enablements = enablements()
        )
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk later, so notifyLatest
     * already reads the new value.
     */
    fun setString(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
        notifyLatest()
    }

    /**
     * orEmpty turns a stored null into "", so callers never get null.
     */
    fun getString(key: String): String {
        // The server host falls back to a default test host
        return if (key == TICKANTEL_IP) {
            preferences.getString(key, "access-host.test.example")
        } else {
            preferences.getString(key, "")
        }.orEmpty()
    }

    fun setInt(key: String, value: Int) {
        preferences.edit().putInt(key, value).apply()
        notifyLatest()
    }

    /**
     * The two delay keys fall back to DEFAULT_DELAY_SYNCHRONIZATION. Every other key falls back to
     * DEFAULT_INT_VALUE.
     */
    fun getInt(key: String): Int {
        var valorDefault = VALUES.DEFAULT_INT_VALUE
        if (key == DELAY_SYNC_LOG || key == DELAY_SYNC_ACCESS) {
            valorDefault = VALUES.DEFAULT_DELAY_SYNCHRONIZATION
        }
        return preferences.getInt(key, valorDefault)
    }

    fun setLong(key: String, value: Long) {
        preferences.edit().putLong(key, value).apply()
        notifyLatest()
    }

    private fun getLong(key: String, defaultValue: Long = VALUES.LONG_DEFAULT_VALUE): Long {
        return preferences.getLong(key, defaultValue)
    }

    fun setBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
        notifyLatest()
    }

    /**
     * Every boolean defaults to true except SessionManager.ACCESS_CONFIG. So connection status,
     * camera use and re-entry read as true until they are set.
     */
    fun getBoolean(key: String): Boolean {
        var valorDefault = true
        if (key == SessionManager.ACCESS_CONFIG) {
            valorDefault = false
        }
        return preferences.getBoolean(key, valorDefault)
    }

    /**
     * The value is stored as a JSON string under the key, so getObject must be read back with a
     * compatible class.
     */
    fun <T> setObject(key: String, value: T) {
        preferences.edit().putString(key, Gson().toJson(value)).apply()
        notifyLatest()
    }

    fun <T> getObject (key: String, clase: Class<T>): T {
        val jsonString = getString(key)
        return Gson().fromJson(jsonString, clase)
    }

    /**
     * All keys are removed in one editor and one apply. The snapshot that follows shows their
     * defaults again.
     */
    fun clearAll(vararg keys: String) {
        val editor = preferences.edit()
        for (k in keys) editor.remove(k)
        editor.apply()
        notifyLatest()
    }

    fun getTickantelIp(): String {
        return getString(TICKANTEL_IP)
    }

    fun setTickantelIp(value: String) {
        setString(TICKANTEL_IP, value)
    }

    fun getDeviceId(): String {
        return getString(DEVICE_ID)
    }

    fun saveDeviceId(id: String) {
        setString(DEVICE_ID, id)
    }

    fun setConnectionMode(mode: String) {
        setString(MODO_CONEXION, mode)
    }

    /**
     * A stored empty string counts as unset, so it returns defaultValue, "ONLINE" unless the
     * caller passes another value.
     */
    fun getConnectionMode(defaultValue: String = "ONLINE"): String {
        val value = getString(MODO_CONEXION)
        return if (value.isEmpty()) defaultValue else value
    }

    fun getConnectionStatus(): Boolean {
        return getBoolean(CONNECTION_STATUS)
    }

    fun setConnectionStatus(status: Boolean) {
        setBoolean(CONNECTION_STATUS, status)
    }

    fun getAccessDelay(): Int {
        return getInt(DELAY_SYNC_ACCESS)
    }

    fun getLogsDelay(): Int {
        return getInt(DELAY_SYNC_LOG)
    }

    fun setAccessDelay(delay: Int) {
        setInt(DELAY_SYNC_ACCESS, delay)
    }

    fun setLogsDelay(delay: Int) {
        setInt(DELAY_SYNC_LOG, delay)
    }

    fun getDeviceLabel(): String {
        return getString(DEVICE_LABEL)
    }

    fun setDeviceLabel(label: String) {
        setString(DEVICE_LABEL, label)
    }

    fun getUser(): String {
        return getString(USER)
    }

    fun setUser(user: String) {
        setString(USER, user)
    }

    fun getBaseUrl(): String {
        return String.format("%s%s%s", "https://", getTickantelIp(), "/apims")
    }

    /**
     * The delay is stored in seconds. For 30 the result is 30 times
     * VALUES.SECOND_TO_MILLISECONDS_MULTIPLIER, and the widening to Long comes first so the
     * product does not overflow Int.
     */
    fun getSyncAccessTime(): Long {
        return getAccessDelay().toLong() * VALUES.SECOND_TO_MILLISECONDS_MULTIPLIER
    }

    fun getLastConnection(): Long {
        return getLong(LAST_CONNECTION)
    }

    /**
     * Stores the wall-clock time in epoch milliseconds.
     */
    fun saveLastConnection() {
        setLong(LAST_CONNECTION, System.currentTimeMillis())
    }

    fun usesCamera(): Boolean {
        return getBoolean(USES_CAMERA)
    }

    fun setUseCamera(use: Boolean) {
        setBoolean(USES_CAMERA, use)
    }

    fun allowsEntry(): Boolean {
        return getBoolean(ALLOWS_ENTRY)
    }

    fun setAllowsEntry(allow: Boolean) {
        setBoolean(ALLOWS_ENTRY, allow)
    }

    /**
     * For the list [3, 7] this stores "3,7". An empty list stores "".
     */
    fun setEnablements(ids: List<Int>) {
        setString(ENABLEMENT_IDS, ids.joinToString(ARRAY_SEPARATOR))
    }

    /**
     * For "" the split gives [""], and the filter turns that into an empty list. A piece that is
     * not a number makes toInt throw NumberFormatException.
     */
    fun enablements(): List<Int> {
        return enablementsRaw().split(ARRAY_SEPARATOR).filter { it.isNotEmpty() }.map { it.toInt() }
    }

    fun enablementsRaw(): String {
        return getString(ENABLEMENT_IDS)
    }

    fun setLayout(type: String) {
        setString(LAYOUT, type)
    }

    fun setInactivity(time: Long) {
        setLong(USER_INACTIVTY, time)
    }

    fun inactivity(): Long {
        return getLong(USER_INACTIVTY)
    }

    private fun getLayout(): LayoutType {
        val type = getString(LAYOUT)
        // A stored name that matches no LayoutType constant, including an empty one, falls back to
        // COMPACT.
        return LayoutType.values().firstOrNull { it.name == type } ?: LayoutType.COMPACT
    }
    
}
