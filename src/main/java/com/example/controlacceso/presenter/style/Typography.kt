package com.example.controlacceso.presenter.style

import androidx.compose.material3.Typography
import androidx.compose.ui.unit.sp

/**
 * Material defaults, except that the display styles are body sized: the screens use displayLarge
 * and displayMedium for rows, inputs and links, not for headlines.
 */
val typography = Typography().run {
    // displayLarge becomes bodyLarge at 18 sp; every style not listed keeps its Material size.
    copy(
        displayLarge = bodyLarge.copy(fontSize = 18.sp),
        displayMedium = bodyLarge,
        displaySmall = bodyMedium,
    )
}
