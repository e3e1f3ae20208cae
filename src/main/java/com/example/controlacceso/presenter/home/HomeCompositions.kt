package com.example.controlacceso.presenter.home

import androidx.compose.runtime.compositionLocalOf
import com.example.controlacceso.local.dtos.ConfigDTO
import com.example.controlacceso.presenter.style.LayoutDesign
import com.example.controlacceso.util.LayoutDesigner
import com.example.controlacceso.util.LayoutType

/**
 * Configuration provided by MainActivity; the empty configuration stands in where nothing provides
 * one.
 */
val LocalConfigComposition = compositionLocalOf { ConfigDTO.empty() }

/**
 * Layout design provided by MainActivity from the configured layout; the compact design stands in
 * where nothing provides one, as on the login screens.
 */
val LocalLayoutComposition = compositionLocalOf<LayoutDesign> { LayoutDesigner.from(LayoutType.COMPACT) }
