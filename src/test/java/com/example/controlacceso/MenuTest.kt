/*
 * Drives the home screen's overflow menu under Robolectric. Each test opens the menu through menu
 * and then picks an item by its label. The spectacles screen is checked against one ticket scanned
 * earlier in the same session. Logout is checked through a cancelled dialog and then a confirmed
 * one, using the stored preferences, the recorded activity starts and the log rows.
 */
package com.example.controlacceso

import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.example.controlacceso.local.db.Access
import com.example.controlacceso.presenter.activity.LoginActivity
import com.example.controlacceso.presenter.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class MenuTest : AppTest() {

    /**
     * option is a string resource id, so the item is matched by its resolved label rather than by
     * a fixed text.
     */
    private fun menu(option: Int) {
        compose.onNodeWithContentDescription(string(R.string.menu_button)).performClick()
        compose.onNodeWithText(string(option)).performClick()
    }

    @Test
    fun spectaclesListTheSelectedEnablementsWithThisDevicesEntries() {
        loginToHome("Platea", "Tribuna").use {
            scan("AB12CD34")
            // The burn finishes asynchronously, so the stored ticket is polled until it reads as
            // entered before the menu is opened.
            waitFor { ticket(1001).estado == Access.STATUS_IN }
            menu(R.string.action_spectacles)
            waitForText("Platea - Función Noche")
            // Platea must show one entry with the singular label and Tribuna zero entries with the
            // plural label, counting only the burn of ticket 1001 just made.
            listOf("20/11/2027 21:00", "1", "ingreso", "Tribuna - Partido Final", "22/11/2027 16:30", "0", "ingresos")
                .forEach { compose.onNodeWithText(it).assertExists() }
        }
    }

    @Test
    fun spectaclesWithNoEnablementsShowTheEmptyMessage() {
        // A user is stored but no enablements, and that is what must yield the empty message.
        preferences.setUser("portero")
        ActivityScenario.launch(MainActivity::class.java).use {
            menu(R.string.action_spectacles)
            waitForText(string(R.string.no_spectacles_message))
        }
    }

    @Test
    fun logoutConfirmedLogsClearsTheSessionAndOpensLogin() {
        loginToHome("Platea").use {
            menu(R.string.action_logout)
            compose.onNodeWithText(string(R.string.cancel_action)).performClick()
            compose.onNodeWithText(string(R.string.close_session_message)).assertDoesNotExist()
            assertEquals("portero", preferences.getUser())
            // generateSequence drains the recorded activity starts until nextStartedActivity gives
            // null. After the cancel, none of them may be LoginActivity.
            assertTrue(generateSequence { shadowOf(app).nextStartedActivity }.none { it.component?.className == LoginActivity::class.java.name })

            menu(R.string.action_logout)
            compose.onNodeWithText(string(R.string.logout_action)).performClick()
            waitForStarted(LoginActivity::class.java)
            // Confirming must leave the user as an empty string and the enablements as an empty
            // list.
            assertEquals("", preferences.getUser())
            assertEquals(emptyList<Int>(), preferences.enablements())
            waitFor { logs().any { it.operacion == "LOGOUT" } }
        }
    }
}
