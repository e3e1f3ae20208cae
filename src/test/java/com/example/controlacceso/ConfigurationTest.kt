/*
 * Checks that the server address edited from LoginActivity's menu is stored, shown and used. The
 * test starts from an unreachable address and replaces it through the edit dialog. It then sees a
 * cancelled edit keep the value, and logs in to show that later calls reach the test server.
 */
package com.example.controlacceso

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.example.controlacceso.presenter.activity.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class ConfigurationTest : AppTest() {

    /**
     * Opens the address field by its label and replaces the field's text. It closes the dialog
     * with the button whose label is the given string in upper case.
     */
    private fun editAddress(value: String, confirm: Int) {
        compose.onNodeWithText(string(R.string.tickantel_port)).performClick()
        compose.onNode(hasSetTextAction()).performTextReplacement(value)
        compose.onNodeWithText(string(confirm).uppercase()).performClick()
    }

    @Test
    fun serverAddressIsEditedFromTheLoginMenuAndUsedByLaterCalls() {
        // Overrides the address AppTest set, so the final login reaches the test server only if
        // the edit takes effect.
        preferences.setTickantelIp("servidor.invalido:8080")
        ActivityScenario.launch(LoginActivity::class.java).use { scenario ->
            compose.onNodeWithContentDescription(string(R.string.menu_button)).performClick()
            compose.onNodeWithText(string(R.string.action_config)).performClick()
            compose.onNodeWithText("servidor.invalido:8080").assertExists()

            editAddress(server.address(), R.string.accept)
            compose.onNodeWithText(server.address()).assertExists()
            // A cancelled edit must leave the accepted address both on screen and in preferences.
            editAddress("otro.servidor:9", R.string.cancel)
            compose.onNodeWithText(server.address()).assertExists()
            assertEquals(server.address(), preferences.getTickantelIp())

            // Going back leaves the settings view, so the next text fields found are the login
            // ones.
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            val fields = compose.onAllNodes(hasSetTextAction())
            fields[0].performTextInput("portero")
            fields[1].performTextInput("portero123")
            compose.onNodeWithText(string(R.string.login_button)).performClick()
            waitForText("Platea")
        }
    }
}
