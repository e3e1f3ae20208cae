/*
 * Gathers fixed layout values for the Compose UI in one object: column weights as plain floats,
 * paddings and heights in dp, and text sizes in sp, so text scales with the user's font setting
 * while spacing does not. Many text sizes come as a regular and a COMPACT pair.
 */
package com.example.controlacceso.presenter.style

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Simple class to define the dimensions that compose the application.
 * Intended to isolate the dimension related style code
 */
object Dimens {

    // Spectacles column weights
    const val SPECTACLES_LEFT_COLUMN_WEIGHT = 3f
    /**
     * Used as weights in one row, the left column gets 3 / (3 + 1) = 75% of the width and the
     * right 25%.
     */
    const val SPECTACLES_RIGHT_COLUMN_WEIGHT = 1f
    const val FULL_WEIGHT_RATIO = 1f

    // PADDINGS
    val PADDING_LARGE = 30.dp
    /**
     * Each padding step is about half the one above it: 30, 15, 8, 4.
     */
    val PADDING_MEDIUM = 15.dp
    val PADDING_SMALL = 8.dp
    val PADDING_SMALLER = 4.dp


    // HEIGHT

    val APPBAR_LOGO_HEIGHT = 25.dp
    val APPBAR_STATUS_HEIGHT = 25.dp


    // TEXT SIZE
    val ENTRIES_COUNTER_QUANTITY_SIZE = 54.sp
    /**
     * In every regular/COMPACT pair, the compact size is the smaller one, for example 60 sp
     * against 48 sp.
     */
    val ACCESS_COUNTER_COLUMN_QUANTITY_SIZE = 60.sp
    val ACCESS_COUNTER_COLUMN_QUANTITY_SIZE_COMPACT = 48.sp
    val ACCESS_COUNTER_COLUMN_LABEL_SIZE = 19.sp
    val ACCESS_COUNTER_COLUMN_LABEL_SIZE_COMPACT = 12.sp
    val ERROR_TITLE_SIZE = 22.sp
    val ERROR_TITLE_SIZE_COMPACT = 20.sp
    val ERROR_DESCRIPTION_SIZE = 20.sp
    val ERROR_DESCRIPTION_SIZE_COMPACT = 18.sp
    val MANUAL_ENTRY_TEXT_SIZE = 18.sp
    val MANUAL_ENTRY_TEXT_SIZE_COMPACT = 16.sp
    val DIALOG_TITLE_SIZE = 21.sp
    val USER_INFO_TEXT_SIZE = 20.sp
    val USER_INFO_TEXT_SIZE_COMPACT = 16.sp
    /**
     * These three compact sizes have no regular counterpart in this object.
     */
    val USER_DOC_TEXT_SIZE_COMPACT = 14.sp
    val BUTTON_LABEL_SIZE_COMPACT = 19.sp
    val SYNC_LABEL_TEXT_SIZE_COMPACT = 12.sp
    val ROW_DESCRIPTION_TEXT_SIZE = 16.sp

    // Access Spectacles related
    val SPECTACLES_FUNCTION_FONT_SIZE = 20.sp
    /**
     * The burnt-entries number is set at 35 sp, well above its 10 sp label.
     */
    val SPECTACLES_BURNT_ENTRIES_FONT_SIZE = 35.sp
    val SPECTACLES_BURNT_ENTRIES_LABEL_FONT_SIZE = 10.sp

}
