package com.example.controlacceso.util

import com.example.controlacceso.presenter.style.CompactLayoutDesign
import com.example.controlacceso.presenter.style.FullLayoutDesign
import com.example.controlacceso.presenter.style.LayoutDesign

/**
 * Every LayoutDesign member is forwarded to the wrapped designer through Kotlin class delegation.
 */
class LayoutDesigner(designer: LayoutDesign) : LayoutDesign by designer {
    companion object {
        fun from(layout: LayoutType): LayoutDesign {
            // Only FULL picks the full design; every other LayoutType value gets the compact one.
            return if (layout == LayoutType.FULL) {
                // The empty anonymous object takes all behaviour from the interface's default
                // members.
                LayoutDesigner(object : FullLayoutDesign {})
            } else {
                LayoutDesigner(object : CompactLayoutDesign {})
            }
        }
    }
}
