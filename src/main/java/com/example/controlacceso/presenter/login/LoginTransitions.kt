package com.example.controlacceso.presenter.login

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut

/**
 * The login destination fades in and out, like the other destinations.
 */
val LoginEnterTransition: EnterTransition = fadeIn()
/**
 * Both use the default animation spec, so the fades run on the same timing.
 */
val LoginExitTransition: ExitTransition = fadeOut()
