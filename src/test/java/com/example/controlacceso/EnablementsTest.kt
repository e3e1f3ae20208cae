/*
 * Exercises the enablement list shown after logging in as portero. It covers confirming two
 * enablements, confirming none, and cancelling back to the login screen.
 */
package com.example.controlacceso

import androidx.compose.ui.test.click
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.example.controlacceso.presenter.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class EnablementsTest : AppTest() {

    /**
     * Waits for Platea so that the list has loaded before any click.
     */
    private fun loginToEnablements() = login("portero", "portero123").also { waitForText("Platea") }

    @Test
    fun confirmingTwoSavesThemLogsAndOpensMain() {
        loginToEnablements().use {
            compose.onNodeWithText("Platea").performClick()
            compose.onNodeWithText("Tribuna").performClick()
            compose.onNodeWithText(string(R.string.enablements_button_confirm)).performClick()
            waitForStarted(MainActivity::class.java)
            // Platea and Tribuna must be stored as enablement ids 101 and 102, and entry must be
            // allowed.
            assertEquals(listOf(101, 102), preferences.enablements())
            assertTrue(preferences.allowsEntry())
            // Confirming writes a LOGIN log row that is not yet marked synchronized.
            assertTrue(io { database.logsDao().getLogs(100) }.any { it.operacion == "LOGIN" && !it.sincronizado })
        }
    }

    @Test
    fun confirmingNoneShowsTheDismissableEmptyDialog() {
        loginToEnablements().use {
            // With nothing selected, confirming shows the empty dialog instead of opening
            // MainActivity.
            compose.onNodeWithText(string(R.string.enablements_button_confirm)).performClick()
            compose.onNodeWithText(string(R.string.enablements_empty_error_title)).assertExists()
            compose.onNodeWithText(string(R.string.enablements_empty_error_button)).performClick()
            compose.onNodeWithText(string(R.string.enablements_empty_error_title)).assertDoesNotExist()
            // Dismissing the dialog leaves the stored enablement list empty.
            assertEquals(emptyList<Int>(), preferences.enablements())
        }
    }

    @Test
    fun cancellingClearsTheSessionAndReturnsToLogin() {
        loginToEnablements().use {
            compose.onNodeWithText(string(R.string.enablements_button_cancel)).performTouchInput { click() }
            waitForText(string(R.string.login_button))
            // Cancelling empties the stored user and token, returning the session to its state
            // before login.
            assertEquals("", preferences.getUser())
            assertEquals("", preferences.getString("token"))
        }
    }
}
