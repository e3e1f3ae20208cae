/*
 * Renders the home screen's building blocks in isolation with fixed sample data so they can be
 * checked in the IDE preview pane. Three previews take a PreviewParameter, so the tooling draws
 * one preview for each value its provider yields, and the rest use literal arguments.
 */
package com.example.controlacceso.presenter.home

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import com.example.controlacceso.local.db.Access
import com.example.controlacceso.remote.response.ReadingMode

@Composable
@Preview(showBackground = true)
fun ModeSelectionPreview(@PreviewParameter(BooleanProvider::class) allows: Boolean) {
    // The empty trailing lambda makes selection a no-op in the preview.
    ModeSelectionTab(ReadingMode.INGRESO, allows) {}
}

@Composable
@Preview(showBackground = true)
fun ReadStatusPreview(@PreviewParameter(ScanResultProvider::class) result: ScanResult) {
    // A fixed 200 by 100 dp size gives every ScanResult variant the same bounded area.
    ReadStatus(result, modifier = Modifier.size(200.dp, 100.dp))
}

@Composable
@Preview(showBackground = true)
fun EntriesCounterPreview() {
    EntriesCounter(145)
}

@Composable
@Preview(showBackground = true)
fun AccessInfoPreview(@PreviewParameter(AccessProvider::class) access: Access) {
    AccessInfo("Espectáculo", access, modifier = Modifier.fillMaxWidth())
}

@Composable
@Preview(showBackground = true)
fun ErrorInfoPreview() {
    ErrorInfo("Espectáculo", "Titulo del error", "Descripcion detallada del error")
}

@Composable
@Preview(showBackground = true)
fun ManualEntryPreview() {
    Column {
        // ManualEntryButton takes the ColumnScope receiver, so the preview must wrap it in a
        // Column.
        ManualEntryButton {}
    }
}

@Composable
@Preview(showBackground = true)
fun UserInfoPreview() {
    // Wraps the dummy access in ScanResult.Success to show the success state.
    UserInfo(state = ScanResult.Success(Access.dummyAccess()))
}

@Composable
@Preview(showBackground = true)
fun SyncInfoPreview() {
    SyncInfo(418419418994L)
}
