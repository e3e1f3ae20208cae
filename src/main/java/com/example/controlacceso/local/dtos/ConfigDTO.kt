/*
 * Holds the application's settings as one immutable value, with general connection and sync fields
 * first and then per-user fields.
 */
package com.example.controlacceso.local.dtos

import com.example.controlacceso.util.LayoutType

/**
 * This class contains all the configurations of the application.
 */
data class ConfigDTO(
    // GENERAL
    val ipPort: String,
    val deviceId: String,
    val connection: String,
    val connectionStatus: Boolean,
    val logSyncTime: Int,
    val accessSyncTime: Int,
    // USER
    val user: String,
    val tag: String,
    val lastSyncTime: Long,
    val useCamera: Boolean,
    val allowEntry: Boolean,
    val layout: LayoutType,
    val enablements: List<Int>,
) {
    companion object {
        /**
         * Gives starting defaults: blank identifiers and user, zero sync times, ONLINE with status
         * true, entry allowed, camera off, COMPACT layout and no enablements.
         */
        fun empty() = ConfigDTO(
            ipPort = "",
            deviceId = "",
            connection = "ONLINE",
            connectionStatus = true,
            logSyncTime = 0,
            accessSyncTime = 0,
            user = "",
            tag = "",
            lastSyncTime = 0L,
            useCamera = false,
            allowEntry = true,
            layout = LayoutType.COMPACT,
            enablements = listOf()
        )
    }
}
