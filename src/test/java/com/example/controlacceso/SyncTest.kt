package com.example.controlacceso

import android.net.ConnectivityManager
import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.example.controlacceso.local.db.Access
import com.example.controlacceso.local.db.LogDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import java.time.Duration

@RunWith(AndroidJUnit4::class)
class SyncTest : AppTest() {

    /** Lets the access sync's next turn come (every 30 s, as the stand-in configures it). */
    private fun nextAccessSync() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))

    /**
     * Only the message varies between rows, as fila n, so uploaded rows and kept rows can be told
     * apart by message.
     */
    private fun logRow(n: Int) = LogDto(0, "", "2026-12-12T10:00:00", "101", "portero", DEVICE_ID, "",
        false, "fila $n", null, "", "INGRESO", "ONLINE", false, "")

    @Test
    fun accessSyncUploadsBurnsAndBringsDownServerChanges() {
        loginToHome("Platea").use {
            waitFor { preferences.getLastConnection() > 0 }
            val lastSync = preferences.getLastConnection()
            scan("AB12CD34")
            waitFor { ticket(1001).estado == Access.STATUS_IN }
            // This is a copy of 1003 under an id the server does not know, marked entered and
            // unsynced. The server refuses it, so it must stay unsynced while 1001 is accepted.
            val unknown = ticket(1003).copy(ticketId = 9999, codigoIngreso = "ZZ9999", estado = Access.STATUS_IN, sincronizado = false)
            io { database.accessDao().insert(unknown) }
            // This change bumps 1002's change stamp on the server, so the next sync brings it
            // down.
            server.burnOnOtherDevice(1002, Access.STATUS_IN, "OTRO-DISP-02")

            nextAccessSync()
            waitFor { preferences.getLastConnection() > lastSync }
            assertTrue(ticket(1001).sincronizado)
            assertEquals("OTRO-DISP-02", ticket(1002).ultimoDispositivo)
            assertEquals(Access.STATUS_IN, server.ticketState(1001))
            assertEquals(DEVICE_ID, server.ticketDevice(1001))
            assertFalse(ticket(9999).sincronizado)
            assertEquals(Access.STATUS_IN, ticket(1002).estado)
            assertTrue(preferences.getConnectionStatus())
            assertTrue(logs().any { it.operacion == "ACCESO_SINC_IDA" })
        }
    }

    @Test
    fun accessSyncWithTheServerDownMarksNothing() {
        loginToHome("Platea").use {
            waitFor { preferences.getLastConnection() > 0 }
            scan("AB12CD34")
            waitFor { ticket(1001).estado == Access.STATUS_IN }
            // With the server stopped, the upload fails, so connection status turns false and the
            // burn stays unsynced.
            server.stop()
            nextAccessSync()
            waitFor { !preferences.getConnectionStatus() }
            assertFalse(ticket(1001).sincronizado)
        }
    }

    @Test
    fun logSyncUploadsTwentyRowsAndDeletesThem() {
        // The 24 inserted rows plus the LOGIN row make 25. Uploading 20 of them and deleting those
        // leaves 5.
        loginToHome("Platea", beforeHome = { io { repeat(24) { database.logsDao().insert(logRow(it)) } } }).use {
            waitFor { server.logs().size == 20 && logs().size == 5 }
            val uploaded = server.logs().map { it["mensaje"] }.toSet()
            assertTrue(logs().none { it.mensaje in uploaded })
        }
    }

    @Test
    fun logsAreKeptWhenTheServerRefusesThem() {
        // A minimum version above the app's makes the server refuse log uploads. After two seconds
        // nothing has been received and the LOGIN row is still kept.
        loginToHome("Platea", beforeHome = { server.setMinVersion("2.0.0") }).use {
            Thread.sleep(2_000)
            compose.waitForIdle()
            assertTrue(server.logs().isEmpty())
            assertEquals(listOf("LOGIN"), logs().map { it.operacion })
        }
    }

    @Test
    fun networkLossAndReturnSetTheConnectionMode() {
        loginToHome("Platea").use {
            // The callbacks the app registered with ConnectivityManager are called directly. The
            // mode must change synchronously.
            val callbacks = shadowOf(app.getSystemService(ConnectivityManager::class.java)).networkCallbacks
            val network = ShadowNetwork.newInstance(1)
            callbacks.forEach { it.onLost(network) }
            assertEquals("OFFLINE", preferences.current.value.connection)
            callbacks.forEach { it.onAvailable(network) }
            assertEquals("ONLINE", preferences.current.value.connection)
        }
    }
}
