/*
 * Exercises the entry check through each input route and each kind of refusal. A code can arrive
 * through the scan helper, a DataWedge broadcast, onNewIntent, the camera activity's result or the
 * manual dialog. Each test then polls the stored ticket state, the screen texts, the played tones
 * and the log rows, because the check completes asynchronously. The tests rely on this code
 * mapping: AB12CD34 is ticket 1001, ABCD1234 is 1002, EF56GH78 is 1003, and ST78UV90 is 2001, the
 * last under the Tribuna enablement.
 */
package com.example.controlacceso

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.example.controlacceso.local.db.Access
import com.google.zxing.client.android.Intents
import com.journeyapps.barcodescanner.CaptureActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToneGenerator
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.time.Duration

@RunWith(AndroidJUnit4::class)
class ScanTest : AppTest() {

    private fun waitForState(id: Int, state: String) = waitFor { ticket(id).estado == state }

    /** Scans a code that must be refused: its panel, an error tone and an error log row. */
    private fun refused(code: String, title: Int, message: String, errorType: String) {
        // The tone count is taken before the scan, so exactly one new tone must follow the
        // refusal. The log check matches the error type and the message together.
        val tones = ShadowToneGenerator.getPlayedTones().size
        scan(code)
        waitForText(message)
        compose.onNodeWithText(string(title)).assertExists()
        waitFor { ShadowToneGenerator.getPlayedTones().size == tones + 1 }
        waitFor { logs().any { it.error && it.tipodeError == errorType && it.mensaje == message } }
    }

    /**
     * The camera button is found by role and click action. The menu button is excluded because it
     * would match the same two conditions.
     */
    private val cameraButton = hasClickAction() and
        SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and
        !hasContentDescription(string(R.string.menu_button))

    @Test
    fun scannerBurnsAValidTicketInAfterDroppingStrayCharacters() {
        loginToHome("Platea").use {
            // The entry counter reads 0 before any burn.
            compose.onNodeWithText("0").assertExists()
            // Lower case, an accented letter, a hyphen and a space around the code must still burn
            // ticket 1001.
            scan("áb-12 cd34")
            waitForText("María Fernández")
            waitForText("1")
            listOf("Platea Baja", "F", "12", "1.234.567-8").forEach { compose.onNodeWithText(it).assertExists() }
            // The burn is stored locally as entered by this device and not yet synchronised.
            val burnt = ticket(1001)
            assertEquals(Access.STATUS_IN, burnt.estado)
            assertEquals(DEVICE_ID, burnt.ultimoDispositivo)
            assertFalse(burnt.sincronizado)
            waitFor { logs().any { it.operacion == "INGRESO" && it.ticketId == "1001" && !it.error } }
        }
    }

    @Test
    fun dataWedgeNewIntentCameraAndManualEntryReachTheCheck() {
        loginToHome("Platea", "Tribuna").use { scenario ->
            app.sendBroadcast(Intent(SCANNER).putExtra("com.symbol.datawedge.source", "scanner")
                .putExtra("com.symbol.datawedge.data_string", "AB12CD34"))
            waitForState(1001, Access.STATUS_IN)

            scenario.onActivity {
                // onNewIntent is protected on Activity, so it is called by reflection. This route
                // carries the code in the extra named data.
                ReflectionHelpers.callInstanceMethod<Unit>(it, "onNewIntent",
                    ClassParameter.from(Intent::class.java, Intent(SCANNER).putExtra("data", "ABCD1234")))
            }
            waitForState(1002, Access.STATUS_IN)

            compose.onNode(cameraButton).performClick()
            val capture = waitForStarted(CaptureActivity::class.java)
            scenario.onActivity {
                // The capture activity's result is delivered back to the home activity as
                // RESULT_OK, with the code under Intents.Scan.RESULT.
                shadowOf(it).receiveResult(capture, Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, "EF56GH78"))
            }
            waitForState(1003, Access.STATUS_IN)

            compose.onNodeWithText(string(R.string.manual_code_input)).performClick()
            compose.onNode(hasSetTextAction()).performTextInput("ST78UV90")
            compose.onNodeWithText(string(R.string.confirm)).performClick()
            waitForState(2001, Access.STATUS_IN)

            // Turning camera use off while the screen is open must remove the button, so the
            // screen follows the preference.
            preferences.setUseCamera(false)
            compose.onNode(cameraButton).assertDoesNotExist()
        }
    }

    @Test
    fun manualEntryRefusesEmptyAndInvalidCodesAndCancelBurnsNothing() {
        loginToHome("Platea").use {
            val manual = string(R.string.manual_code_input)
            compose.onNodeWithText(manual).performClick()
            // Confirming with nothing typed gives the fill-all-fields message.
            compose.onNodeWithText(string(R.string.confirm)).performClick()
            waitForText(string(R.string.fill_all_fields_message))

            compose.onNodeWithText(manual).performClick()
            // Hyphens and a space alone are refused as an invalid code, which is a different
            // message from the empty case above.
            compose.onNode(hasSetTextAction()).performTextInput("-- ")
            compose.onNodeWithText(string(R.string.confirm)).performClick()
            waitForText(string(R.string.invalid_ticket_code))

            compose.onNodeWithText(manual).performClick()
            compose.onNode(hasSetTextAction()).performTextInput("AB12CD34")
            compose.onNodeWithText(string(R.string.cancel)).performClick()
            compose.waitForIdle()
            // Cancelling must burn nothing. After idle, no unsynced access may be stored, since
            // that is where a new burn would appear.
            assertTrue(io { database.accessDao().unsyncedAccesses() }.isEmpty())
        }
    }

    @Test
    fun refusedEntriesShowTheirPanelToneAndLog() {
        loginToHome("Platea").use {
            // ZZ99 matches no ticket.
            refused("ZZ99", R.string.ticket_not_found, string(R.string.ticket_not_found_error, "ZZ99"), "NO_EXISTE")
            // ST78UV90 belongs to an enablement that is not logged in here.
            refused("ST78UV90", R.string.error_ingreso, string(R.string.ticket_wrong_enablement, "ST78UV90"), "HABILITACION_INCORRECTA")
            // NP34QR56 is refused by its state, and the message names that state, ANULADO.
            refused("NP34QR56", R.string.error_ingreso, string(R.string.access_code_invalid, "ANULADO"), "ESTADO_ILEGAL")
            val otherDevice = string(R.string.access_code_already_in_other_PDA)
            // JK90LM12 already entered on another device, so the message uses the other-device
            // wording and that entry's time.
            refused("JK90LM12", R.string.error_ingreso,
                string(R.string.access_code_already_in, "JK90LM12", "20/11/2027 20:31", otherDevice), "ESTADO_ILEGAL")
            scan("AB12CD34")
            waitForState(1001, Access.STATUS_IN)
            val thisDevice = string(R.string.access_code_already_in_this_PDA)
            // A second scan of 1001 is refused with its own burn time and the this-device wording.
            refused("AB12CD34", R.string.error_ingreso,
                string(R.string.access_code_already_in, "AB12CD34", ticket(1001).burnAccessTime, thisDevice), "ESTADO_ILEGAL")
        }
    }

    @Test
    fun temporaryExitOnlyWhereReentryIsAllowed() {
        loginToHome("Platea", "Tribuna").use {
            // Burning 2001 shows its spectacle. The later scan of 1001 switches the shown
            // spectacle back.
            scan("ST78UV90")
            waitForText("Final del Torneo Barrial")
            scan("AB12CD34")
            waitForState(1001, Access.STATUS_IN)
            waitForText("Concierto de Otoño")

            // The exit tab turns the same code into a temporary exit, which moves 1001 to the out
            // state.
            compose.onNodeWithText(string(R.string.textLeft)).performClick()
            scan("AB12CD34")
            waitForState(1001, Access.STATUS_OUT)
            waitFor { logs().any { it.operacion == "SALIDA_MOMENTANEA" && it.ticketId == "1001" && !it.error } }

            // 2001's enablement allows no reentry, so its exit is refused and the ticket stays
            // entered.
            refused("ST78UV90", R.string.error_salida_momentanea, string(R.string.error_exit_not_allowed), "SALIDA_NO_PERMITIDA")
            assertEquals(Access.STATUS_IN, ticket(2001).estado)
            refused("AB12CD34", R.string.error_salida_momentanea,
                string(R.string.access_code_already_out, "AB12CD34", ticket(1001).burnAccessTime), "ESTADO_ILEGAL")
            // ABCD1234 was never entered, so its exit is refused with the NO_INGRESADO state.
            refused("ABCD1234", R.string.error_salida_momentanea,
                string(R.string.access_code_invalid_out, "NO_INGRESADO"), "ESTADO_ILEGAL")
        }
    }

    @Test
    fun exitTabIsDisabledWithoutReentry() {
        loginToHome("Tribuna").use {
            // Tribuna alone allows no reentry, so the exit tab is disabled.
            compose.onNodeWithText(string(R.string.textLeft)).assertIsNotEnabled()
        }
    }

    @Test
    fun homePanelsShowSpectacleCounterAndLastSync() {
        var port = 0
        // The port is kept and the server is stopped before home opens, so the panels are first
        // checked while the server is unreachable. Restarting on the same port lets a later sync
        // reach it.
        loginToHome("Platea", beforeHome = { port = server.address().substringAfter(':').toInt(); server.stop() }).use {
            compose.onNodeWithText("Concierto de Otoño").assertExists()
            compose.onNodeWithText(string(R.string.app_name)).assertExists()
            scan("AB12CD34")
            waitForText("1")

            server.start(port)
            // 31 seconds of looper time passes one access-sync period. A successful sync then
            // stores a nonzero last connection time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
            waitFor { preferences.getLastConnection() > 0 }
            // The expected text is built from that time formatted as dd/MM/yyyy HH:mm and split at
            // the space into a date part and a time part.
            val (date, time) = preferences.getLastConnection().let {
                java.text.SimpleDateFormat("dd/MM/yyyy HH:mm", java.util.Locale.US).format(it).split(" ")
            }
            waitForText(string(R.string.last_sync_time, date, time))
        }
    }

}
