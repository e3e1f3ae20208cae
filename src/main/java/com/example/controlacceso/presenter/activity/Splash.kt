/*
 * Decides the first real screen at launch after showing the splash layout. MainActivity opens only
 * when a user is logged in, enablements are non-empty and the session is not inactive. Otherwise
 * the session is cleared and LoginActivity opens.
 */
package com.example.controlacceso.presenter.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.example.controlacceso.R
import com.example.controlacceso.util.SessionManager
import org.koin.android.ext.android.inject

/**
 * Splash activity that checks if there is a logged user.
 */
class Splash : AppCompatActivity() {

    /**
     * Session manager.
     */
    val sessionManager by inject<SessionManager>()

    /**
     * Inflate view.
     *
     * @param savedInstanceState Saved state bundle
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // Conditions short-circuit left to right.
        if (sessionManager.isUserLogedIn() &&
            sessionManager.enablements().isNotEmpty() &&
            !sessionManager.inactive()
        ) {
            startActivity(Intent(this, MainActivity::class.java))
        } else {
            // Clearing first keeps a partial or inactive session from reaching the login flow.
            sessionManager.clearSession()
            startActivity(Intent(this, LoginActivity::class.java))
        }

        // Finishing removes the splash from the back stack.
        finish()
    }
}
