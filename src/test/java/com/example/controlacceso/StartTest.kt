/*
 * Checks where the launcher activity sends the user. Splash is set up under Robolectric, the
 * activity it started is read from the recorded starts, and that intent is launched so its screen
 * can be checked. With no stored session the target must be login. With a stored user and
 * enablement it must be the home screen.
 */
package com.example.controlacceso

import android.content.Intent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.example.controlacceso.presenter.activity.LoginActivity
import com.example.controlacceso.presenter.activity.MainActivity
import com.example.controlacceso.presenter.activity.Splash
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class StartTest : AppTest() {

    /** Starts Splash as the launcher does and answers the activity it opened. */
    private fun startFromSplash(): Intent {
        Robolectric.buildActivity(Splash::class.java).setup()
        // nextStartedActivity gives the earliest start not yet read, so each test reads it once,
        // right after Splash.
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun noSessionLandsOnLogin() {
        val next = startFromSplash()
        assertEquals(LoginActivity::class.java.name, next.component?.className)
        ActivityScenario.launch<LoginActivity>(next).use {
            // The login screen shows the app name upper-cased.
            compose.onNodeWithText(string(R.string.app_name).uppercase()).assertIsDisplayed()
            compose.onNodeWithText(string(R.string.input_user)).assertIsDisplayed()
            compose.onNodeWithText(string(R.string.input_password)).assertIsDisplayed()
            compose.onNodeWithText(string(R.string.login_button)).assertIsDisplayed()
        }
    }

    @Test
    fun storedSessionLandsOnHome() {
        preferences.setUser("portero")
        // A user alone is not the stored session here; one enablement id is stored too.
        preferences.setEnablements(listOf(101))
        val next = startFromSplash()
        assertEquals(MainActivity::class.java.name, next.component?.className)
        ActivityScenario.launch<MainActivity>(next).use {
            compose.onNodeWithText(string(R.string.textRight)).assertIsDisplayed()
            compose.onNodeWithText(string(R.string.manual_code_input)).assertIsDisplayed()
        }
    }
}
