/*
 * Room type converters that keep three nested server objects of an enablement as Gson JSON text in
 * single TEXT columns and read them back. Each direction maps null to null, and a new Gson is made
 * on each call.
 */
package com.example.controlacceso.local.db

import androidx.room.TypeConverter
import com.example.controlacceso.remote.response.Funcion
import com.example.controlacceso.remote.response.SectoresHabilitado
import com.example.controlacceso.remote.response.Spectacle
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** Stores an enablement's function as JSON text. */
class ShowConverter {
    @TypeConverter
    fun toJson(value: Funcion?): String? = value?.let { Gson().toJson(it) }

    /**
     * Malformed JSON makes Gson throw instead of returning null.
     */
    @TypeConverter
    fun toObject(value: String?): Funcion? = value?.let { Gson().fromJson(it, Funcion::class.java) }
}

/** Stores an enablement's spectacle as JSON text. */
class SpectacleConverter {
    @TypeConverter
    fun toJson(value: Spectacle?): String? = value?.let { Gson().toJson(it) }

    @TypeConverter
    fun toObject(value: String?): Spectacle? = value?.let { Gson().fromJson(it, Spectacle::class.java) }
}

/** Stores an enablement's sectors as a JSON array. */
class SectorsConverter {
    @TypeConverter
    fun toJson(value: List<SectoresHabilitado>?): String? = value?.let { Gson().toJson(it) }

    /**
     * The TypeToken carries the element type that List::class.java would lose to erasure, so
     * elements come back as SectoresHabilitado rather than generic maps.
     */
    @TypeConverter
    fun toObject(value: String?): List<SectoresHabilitado>? =
        value?.let { Gson().fromJson(it, object : TypeToken<List<SectoresHabilitado>>() {}.type) }
}
