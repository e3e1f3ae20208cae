/*
 * Checks the session's inactivity rule. Sending the home activity to the background stores an
 * inactivity time and halts syncing. Coming back within two hours clears that time and resumes
 * syncing. Coming back after more than two hours, or starting Splash with an older inactivity
 * time, clears the user and opens login. A long absence is faked by writing an inactivity time
 * three hours back instead of waiting.
 */
package com.example.controlacceso

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.example.controlacceso.presenter.activity.LoginActivity
import com.example.controlacceso.presenter.activity.Splash
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Calendar

@RunWith(AndroidJUnit4::class)
class SessionTest : AppTest() {

    /**
     * A getter, so each read gives three hours before that moment.
     */
    private val threeHoursAgo get() = Calendar.getInstance().timeInMillis - 3 * 60 * 60 * 1000

    @Test
    fun backgroundMarksInactiveAndStopsSyncUntilBackWithinTwoHours() {
        loginToHome("Platea").use { scenario ->
            waitFor { preferences.getLastConnection() > 0 }
            scenario.moveToState(Lifecycle.State.CREATED)
            assertTrue(preferences.inactivity() > 0)
            val last = preferences.getLastConnection()
            // 61 seconds of looper time plus a real second cover a sync turn, yet the last
            // connection time must not change while the app is inactive.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
            Thread.sleep(1_000)
            assertEquals(last, preferences.getLastConnection())

            scenario.moveToState(Lifecycle.State.RESUMED)
            // Resuming resets inactivity to 0, and syncing then continues with the user still
            // logged in.
            assertEquals(0L, preferences.inactivity())
            waitFor { preferences.getLastConnection() > last }
            assertEquals("portero", preferences.getUser())
        }
    }

    @Test
    fun backAfterMoreThanTwoHoursClearsTheSessionAndOpensLogin() {
        loginToHome("Platea").use { scenario ->
            scenario.moveToState(Lifecycle.State.CREATED)
            preferences.setInactivity(threeHoursAgo)
            scenario.moveToState(Lifecycle.State.RESUMED)
            waitForStarted(LoginActivity::class.java)
            assertEquals("", preferences.getUser())
        }
    }

    @Test
    fun splashAppliesTheSameRule() {
        preferences.setUser("portero")
        preferences.setEnablements(listOf(101))
        preferences.setInactivity(threeHoursAgo)
        Robolectric.buildActivity(Splash::class.java).setup()
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        assertEquals("", preferences.getUser())
    }
}
