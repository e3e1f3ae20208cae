/*
 * Supplies sample values to Compose previews: both booleans, each kind of scan result, and the
 * dummy ticket.
 */
package com.example.controlacceso.presenter.home

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.example.controlacceso.local.db.Access

class BooleanProvider : PreviewParameterProvider<Boolean> {
    override val values = sequenceOf(true, false)
}

/**
 * A preview renders once per value, so the home result area is shown in all three states.
 */
class ScanResultProvider : PreviewParameterProvider<ScanResult> {
    override val values = sequenceOf(
        ScanResult.None,
        ScanResult.Success(Access.dummyAccess()),
        ScanResult.Error("Titulo del error", "Descripcion detallada del error"),
    )
}

class AccessProvider : PreviewParameterProvider<Access> {
    override val values = sequenceOf(Access.dummyAccess())
}
