/*
 * Declares the spacing and text-style contract that screens read for layout. Every member is
 * abstract here, and FullLayoutDesign supplies defaults for all of them. Paddings are plain
 * properties, while text styles are composable functions so that implementations can read theme
 * values during composition.
 */
package com.example.controlacceso.presenter.style

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

interface LayoutDesign {
    val windowPadding: PaddingValues
    val tabPadding: PaddingValues
    val verticalSpacing: PaddingValues
    val titlePadding: PaddingValues
    val statusIconPadding: PaddingValues
    val statusRowPadding: PaddingValues
    val statusRowDividerPadding: PaddingValues
    val errorTitlePadding: PaddingValues
    val errorDescriptionPadding: PaddingValues
    val manualEntryPadding: PaddingValues

    /**
     * A member added here must also get a default in FullLayoutDesign, or every implementer has to
     * supply it.
     */
    @Composable
    fun titleStyle(): TextStyle
    @Composable
    fun usernameStyle(): TextStyle
    @Composable
    fun userdocStyle(): TextStyle
    @Composable
    fun syncLabelStyle(): TextStyle
    @Composable
    fun accessCounterStyle(): TextStyle
    @Composable
    fun accessLabelStyle(): TextStyle
    @Composable
    fun tabSelectorFontStyle(): TextStyle
    @Composable
    fun buttonLabelStyle(): TextStyle
    @Composable
    fun errorTitleStyle(): TextStyle
    @Composable
    fun errorDescriptionStyle(): TextStyle
    @Composable
    fun linkButtonStyle(): TextStyle
}
