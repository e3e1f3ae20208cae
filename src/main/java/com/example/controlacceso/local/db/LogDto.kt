/*
 * One access-log row, stored by Room in the Logs table and mapped to JSON by Gson; two fields use
 * JSON keys that differ from their column names.
 */
package com.example.controlacceso.local.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(
    tableName = "Logs"
)
data class LogDto(
    @PrimaryKey
    var id: Int,
    var ticketId: String,
    var fecha: String,
    var habilitacionControlId: String,
    var usuario: String?,
    @SerializedName("idDispositivo")
    var identificadorDispositivo: String?,
    @ColumnInfo(name = "codigo8")
    var codigo8: String,
    var error: Boolean,
    var mensaje: String,
    @SerializedName("tipoDeError")
    var tipodeError: String?,
    var demora: String,
    var operacion: String,
    var modo: String,
    var sincronizado: Boolean = true,
    var estadoAcceso: String
)
