/*
 * Drives the login screen against the test server. A good login must store the session, the device
 * configuration and the tickets. A refused password, a user with no enablements, enablements
 * without accesses and a stopped server must each show their own message. A minimum version above
 * the app's must download the APK and start its install. One test instead calls
 * SessionManager.update directly.
 */
package com.example.controlacceso

import android.Manifest
import android.content.Intent
import androidx.compose.ui.test.onNodeWithText
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.example.controlacceso.local.dtos.DeviceDTO
import com.example.controlacceso.util.LayoutType
import com.example.controlacceso.util.SessionManager
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(AndroidJUnit4::class)
class LoginTest : AppTest() {

    @Test
    fun goodCredentialsStoreSessionAndDataThenListEnablements() {
        login("portero", "portero123").use {
            waitForText("Platea")
            compose.onNodeWithText("Tribuna").assertExists()
            assertEquals("portero", preferences.getUser())
            // Only the token's prefix is checked, so the rest of the server's answer may vary.
            assertTrue(preferences.getString("token").startsWith("USR-"))
            assertEquals(DEVICE_ID, preferences.getDeviceId())
            // The stored configuration must match what the test server gives for this device id.
            val config = preferences.current.value
            assertEquals("Puerta Norte", config.tag)
            assertEquals(60, config.logSyncTime)
            assertTrue(config.useCamera)
            assertEquals(LayoutType.COMPACT, config.layout)
            // Tickets arrive for both enablements, 101 and 102, and each one is stored already
            // marked synchronized.
            val tickets = io { database.accessDao().getAccess() }
            assertEquals(setOf(101, 102), tickets.map { it.habilitacionControlId }.toSet())
            assertTrue(tickets.all { it.sincronizado })
        }
    }

    @Test
    fun configStoresTheRegistrationIdAndReadsAnUnknownLayoutAsCompact() {
        // DeviceDTO is built positionally: reg-01 is the registration id, and ANCHO is a layout
        // name that LayoutType does not have.
        KoinJavaComponent.get<SessionManager>(SessionManager::class.java)
            .update(DeviceDTO(1, DEVICE_ID, "reg-01", null, 30, 60, "", true, "ANCHO"))
        assertEquals("reg-01", preferences.getString("registrationID"))
        // An unknown layout name reads as COMPACT rather than failing.
        assertEquals(LayoutType.COMPACT, preferences.current.value.layout)
    }

    @Test
    fun refusedPasswordStaysOnLogin() {
        login("portero", "mala").use {
            waitForText(string(R.string.no_autorizado))
            compose.onNodeWithText(string(R.string.login_button)).assertExists()
            // A refused login leaves no user stored.
            assertEquals("", preferences.getUser())
        }
    }

    @Test
    fun userWithoutEnablementsGetsTheNoEnablementsPanel() {
        login("sinhabilitaciones", "nada123").use { waitForText(string(R.string.no_habilitaciones)) }
    }

    @Test
    fun enablementsWithoutAccessesGiveTheEmptyAccessMessage() {
        login("porterovacio", "vacio123").use { waitForText(string(R.string.empty_access_qualification_error_msj)) }
    }

    @Test
    fun serverDownGivesTheGenericErrorPanel() {
        // With the server stopped, the login call throws a non-HTTP exception. ApiCallState maps
        // that to GENERIC, and the screen shows server_error.
        server.stop()
        login("portero", "portero123").use { waitForText(string(R.string.server_error)) }
    }

    @Test
    fun versionBelowMinimumDownloadsAndInstallsTheApk() {
        // A minimum version above the app's sends the login down the update path.
        server.setMinVersion("2.0.0")
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        login("portero", "portero123").use {
            // The install intent carries a content URI from the app's FileProvider rather than a
            // file path.
            val install = waitForStarted { it.action == Intent.ACTION_VIEW }
            assertEquals("application/vnd.android.package-archive", install.type)
            assertEquals("content", install.data?.scheme)
            assertEquals("${app.packageName}.fileprovider", install.data?.authority)
            val apk = File(app.getExternalFilesDir(null), "TA_Control_Acceso.apk")
            // The written file must equal the stub APK byte for byte, which shows that the whole
            // stream was copied.
            assertArrayEquals(File("stubs/server/app.apk").readBytes(), apk.readBytes())
        }
    }
}
