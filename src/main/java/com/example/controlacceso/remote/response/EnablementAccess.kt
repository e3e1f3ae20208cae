package com.example.controlacceso.remote.response

import androidx.room.Embedded
import androidx.room.Relation
import com.example.controlacceso.local.db.Access

/** An enablement with its tickets. */
data class EnablementAccess(
    @Embedded
    val habilitacionControl: HabilitacionControlResponse,
    @Relation(parentColumn = "id", entityColumn = "habilitacionControlId")
    val access: List<Access>,
)
