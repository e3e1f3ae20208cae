/*
 * Gives compact-screen values for the LayoutDesign contract as default members of an interface, so
 * any type implementing it inherits them and can override single members. Padding values are built
 * from Dimens spacing constants. Text styles start from MaterialTheme typography and most replace
 * only the font size with a compact Dimens size. The style functions are composable because
 * reading MaterialTheme.typography needs a composition, and their result follows the current
 * theme.
 */
package com.example.controlacceso.presenter.style

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.example.controlacceso.presenter.style.Dimens.ACCESS_COUNTER_COLUMN_LABEL_SIZE_COMPACT
import com.example.controlacceso.presenter.style.Dimens.ACCESS_COUNTER_COLUMN_QUANTITY_SIZE_COMPACT
import com.example.controlacceso.presenter.style.Dimens.BUTTON_LABEL_SIZE_COMPACT
import com.example.controlacceso.presenter.style.Dimens.ERROR_DESCRIPTION_SIZE_COMPACT
import com.example.controlacceso.presenter.style.Dimens.ERROR_TITLE_SIZE_COMPACT
import com.example.controlacceso.presenter.style.Dimens.MANUAL_ENTRY_TEXT_SIZE_COMPACT
import com.example.controlacceso.presenter.style.Dimens.PADDING_MEDIUM
import com.example.controlacceso.presenter.style.Dimens.PADDING_SMALL
import com.example.controlacceso.presenter.style.Dimens.PADDING_SMALLER
import com.example.controlacceso.presenter.style.Dimens.SYNC_LABEL_TEXT_SIZE_COMPACT
import com.example.controlacceso.presenter.style.Dimens.USER_DOC_TEXT_SIZE_COMPACT
import com.example.controlacceso.presenter.style.Dimens.USER_INFO_TEXT_SIZE_COMPACT

/**
 * Implementación de [LayoutDesign] con ajustes para pantallas compactas.
 *
 * Define los paddings, tamaños de fuente y otros aspectos visuales que se adaptan
 * mejor a resoluciones bajas o dispositivos móviles pequeños.
 */
internal interface CompactLayoutDesign : LayoutDesign {
    /**
     * Each getter builds a new PaddingValues on every read instead of holding a stored instance.
     */
    override val tabPadding: PaddingValues
        get() = PaddingValues(all = PADDING_SMALL)

    override val windowPadding: PaddingValues
        get() = PaddingValues(horizontal = PADDING_MEDIUM)

    /**
     * copy keeps every other attribute of labelSmall and replaces only fontSize.
     */
    @Composable
    override fun syncLabelStyle(): TextStyle =
        MaterialTheme.typography.labelSmall.copy(fontSize = SYNC_LABEL_TEXT_SIZE_COMPACT)


    /**
     * Returned unchanged, like titleStyle, so its size comes from the theme and not from a compact
     * Dimens constant.
     */
    @Composable
    override fun tabSelectorFontStyle(): TextStyle =
        MaterialTheme.typography.titleSmall

    /**
     * accessLabelStyle, linkButtonStyle and errorDescriptionStyle all start from displayMedium and
     * differ only in the font size they set.
     */
    @Composable
    override fun accessLabelStyle(): TextStyle =
        MaterialTheme.typography.displayMedium.copy(fontSize = ACCESS_COUNTER_COLUMN_LABEL_SIZE_COMPACT)

    @Composable
    override fun accessCounterStyle(): TextStyle =
        MaterialTheme.typography.titleLarge.copy(fontSize = ACCESS_COUNTER_COLUMN_QUANTITY_SIZE_COMPACT)

    @Composable
    override fun linkButtonStyle(): TextStyle =
        MaterialTheme.typography.displayMedium.copy(fontSize = MANUAL_ENTRY_TEXT_SIZE_COMPACT)

    @Composable
    override fun errorTitleStyle(): TextStyle =
        MaterialTheme.typography.displayLarge.copy(fontSize = ERROR_TITLE_SIZE_COMPACT)

    @Composable
    override fun errorDescriptionStyle(): TextStyle =
        MaterialTheme.typography.displayMedium.copy(fontSize = ERROR_DESCRIPTION_SIZE_COMPACT)

    @Composable
    override fun usernameStyle(): TextStyle =
        MaterialTheme.typography.titleSmall.copy(fontSize = USER_INFO_TEXT_SIZE_COMPACT)

    @Composable
    override fun userdocStyle(): TextStyle =
        MaterialTheme.typography.labelMedium.copy(fontSize = USER_DOC_TEXT_SIZE_COMPACT)

    @Composable
    override fun titleStyle(): TextStyle =
        MaterialTheme.typography.titleSmall

    /**
     * Starts from titleMedium, unlike the other title-based styles, which use titleSmall.
     */
    @Composable
    override fun buttonLabelStyle(): TextStyle =
        MaterialTheme.typography.titleMedium.copy(fontSize = BUTTON_LABEL_SIZE_COMPACT)

    /**
     * Sets only top and bottom, so left and right stay at zero.
     */
    override val verticalSpacing: PaddingValues
        get() = PaddingValues(vertical = PADDING_SMALLER)

    override val statusIconPadding: PaddingValues
        get() = PaddingValues(all = PADDING_MEDIUM)

    override val statusRowDividerPadding: PaddingValues
        get() = PaddingValues(horizontal = PADDING_SMALLER)


    /**
     * Uses the same horizontal inset as windowPadding, with a PADDING_SMALLER gap above and below.
     */
    override val statusRowPadding: PaddingValues
        get() = PaddingValues(horizontal = PADDING_MEDIUM, vertical = PADDING_SMALLER)

    /**
     * No bottom value is given, so the bottom padding is 0.dp while the other three sides use
     * PADDING_SMALL.
     */
    override val errorTitlePadding: PaddingValues
        get() = PaddingValues(start = PADDING_SMALL, top = PADDING_SMALL, end = PADDING_SMALL)

    override val errorDescriptionPadding: PaddingValues
        get() = PaddingValues(all = PADDING_SMALL)

    override val titlePadding: PaddingValues
        get() = PaddingValues(all = PADDING_SMALLER)

    /**
     * Zero on every side, so the manual entry link gets no padding of its own from this design.
     */
    override val manualEntryPadding: PaddingValues
        get() = PaddingValues(all = 0.dp)


}
