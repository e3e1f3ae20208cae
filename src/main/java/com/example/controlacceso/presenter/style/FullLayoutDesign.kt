/*
 * Supplies default spacing and text styles for the whole LayoutDesign contract, so an object
 * implementing FullLayoutDesign gets a complete design without declaring any member itself.
 * Paddings are built from Dimens constants, and text styles come from the current MaterialTheme
 * typography, some with only the font size replaced. The style functions are composable because
 * they read the theme, so they work only inside composition, where a wrapping theme such as
 * TacaTheme sets the base typography.
 */
package com.example.controlacceso.presenter.style

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

interface FullLayoutDesign: LayoutDesign {
    /**
     * Each getter builds a new PaddingValues on every read; a horizontal-only value leaves top and
     * bottom at zero.
     */
    override val windowPadding: PaddingValues
        get() = PaddingValues(horizontal = Dimens.PADDING_LARGE)

    override val tabPadding: PaddingValues
        get() = PaddingValues(Dimens.PADDING_MEDIUM)

    override val verticalSpacing: PaddingValues
        get() = PaddingValues(vertical = Dimens.PADDING_SMALL)

    override val titlePadding: PaddingValues
        get() = PaddingValues(Dimens.PADDING_SMALL)

    override val statusIconPadding: PaddingValues
        get() = PaddingValues(Dimens.PADDING_LARGE)

    override val statusRowPadding: PaddingValues
        get() = PaddingValues(horizontal = Dimens.PADDING_LARGE, vertical = Dimens.PADDING_SMALL)

    override val statusRowDividerPadding: PaddingValues
        get() = PaddingValues(horizontal = Dimens.PADDING_SMALL)

    /**
     * Bottom is left out and so defaults to zero; any space below the title must come from the
     * element that follows it.
     */
    override val errorTitlePadding: PaddingValues
        get() = PaddingValues(start = Dimens.PADDING_MEDIUM, top = Dimens.PADDING_MEDIUM, end = Dimens.PADDING_MEDIUM)

    override val manualEntryPadding: PaddingValues
        get() = PaddingValues(Dimens.PADDING_SMALL)

    override val errorDescriptionPadding: PaddingValues
        get() = PaddingValues(Dimens.PADDING_MEDIUM)

    @Composable
    override fun titleStyle(): TextStyle = MaterialTheme.typography.titleMedium

    /**
     * copy keeps the weight, family and line height of the theme's titleSmall and replaces only
     * the font size.
     */
    @Composable
    override fun usernameStyle(): TextStyle = MaterialTheme.typography.titleSmall.copy(
        fontSize = Dimens.USER_INFO_TEXT_SIZE
    )

    @Composable
    override fun userdocStyle(): TextStyle = MaterialTheme.typography.labelMedium

    @Composable
    override fun syncLabelStyle(): TextStyle = MaterialTheme.typography.labelSmall


    /**
     * The typography role gives everything except the size, which comes from Dimens, so a theme
     * change alters weight and family here but never the size.
     */
    @Composable
    override fun accessCounterStyle(): TextStyle = MaterialTheme.typography.titleLarge.copy(
        fontSize = Dimens.ACCESS_COUNTER_COLUMN_QUANTITY_SIZE
    )

    @Composable
    override fun accessLabelStyle(): TextStyle = MaterialTheme.typography.displayMedium.copy(
        fontSize = Dimens.ACCESS_COUNTER_COLUMN_LABEL_SIZE
    )

    @Composable
    override fun tabSelectorFontStyle(): TextStyle = MaterialTheme.typography.titleMedium

    @Composable
    override fun buttonLabelStyle(): TextStyle = MaterialTheme.typography.titleMedium

    @Composable
    override fun errorTitleStyle(): TextStyle = MaterialTheme.typography.displayLarge.copy(
        fontSize = Dimens.ERROR_TITLE_SIZE
    )

    @Composable
    override fun errorDescriptionStyle(): TextStyle = MaterialTheme.typography.displayMedium.copy(
        fontSize = Dimens.ERROR_DESCRIPTION_SIZE
    )

    @Composable
    override fun linkButtonStyle(): TextStyle = MaterialTheme.typography.displayMedium.copy(
        fontSize = Dimens.MANUAL_ENTRY_TEXT_SIZE
    )

}
