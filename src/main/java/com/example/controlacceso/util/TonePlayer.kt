/*
 * Plays a short error beep on the notification stream at volume 100 through one lazily created
 * ToneGenerator shared app-wide; release frees it.
 */
package com.example.controlacceso.util

import android.media.AudioManager
import android.media.ToneGenerator

private const val TONE_DURATION = 500

object TonePlayer {
    private val toneGenerator: ToneGenerator by lazy {
        ToneGenerator(AudioManager.STREAM_NOTIFICATION, 100)
    }

    fun playErrorTone() {
        toneGenerator.startTone(ToneGenerator.TONE_SUP_ERROR, TONE_DURATION)
    }

    fun release() {
        toneGenerator.release()
    }
}
