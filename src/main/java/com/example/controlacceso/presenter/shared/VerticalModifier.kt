package com.example.controlacceso.presenter.shared

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout

/**
 * Lays the content out with its width and height swapped, for content that a following rotate(90
 * or 270) turns on its side; the content is measured as is and placed centred in the swapped box.
 */
fun Modifier.vertical(): Modifier = layout { measurable, constraints ->
    val placeable = measurable.measure(constraints)
    layout(placeable.height, placeable.width) {
        // Worked example: 200×50 content gets a 50×200 box and is placed at x = -75, y = 75, so
        // both centres sit at (25, 100).
        placeable.place(
            x = -(placeable.width / 2 - placeable.height / 2),
            y = -(placeable.height / 2 - placeable.width / 2),
        )
    }
}
