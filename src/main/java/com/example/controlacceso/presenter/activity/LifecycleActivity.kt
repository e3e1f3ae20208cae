package com.example.controlacceso.presenter.activity

import androidx.appcompat.app.AppCompatActivity

/**
 * Activity told when it comes to the foreground (started) and goes to the background (stopped).
 */
abstract class LifecycleActivity : AppCompatActivity() {

    abstract fun onForeground()

    abstract fun onBackground()

    /**
     * Called after super, so the activity is already started when onForeground runs; onStop
     * likewise reports after stopping.
     */
    override fun onStart() {
        super.onStart()
        onForeground()
    }

    override fun onStop() {
        super.onStop()
        onBackground()
    }
}
