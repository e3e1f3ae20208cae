package com.example.controlacceso.util

import android.content.Context
import androidx.annotation.StringRes

/** Resolves string resources outside the UI. */
class ResUtil(private val context: Context) {
    /**
     * args fill the format placeholders in order; too few arguments throw when the string is
     * formatted.
     */
    fun getString(@StringRes id: Int, vararg args: Any?): String = context.getString(id, *args)
}
