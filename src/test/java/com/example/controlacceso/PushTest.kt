/*
 * Checks the push path after a ticket is burnt locally. A new token given to RegistrationService
 * must reach the server's registrations under this device's id. A received message must then start
 * DeviceService, whose run uploads the pending burn, so the server records ticket 1001 as entered
 * by this device.
 */
package com.example.controlacceso

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.example.controlacceso.local.db.Access
import com.example.controlacceso.services.DeviceService
import com.example.controlacceso.services.RegistrationService
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class PushTest : AppTest() {

    @Test
    fun newTokenIsRegisteredAndAPushMessageSyncsThePendingBurns() {
        loginToHome("Platea").use {
            scan("AB12CD34")
            waitFor { ticket(1001).estado == Access.STATUS_IN }
            val service = Robolectric.buildService(RegistrationService::class.java).create().get()

            service.onNewToken("token-push-01")
            waitFor { server.registrations()[DEVICE_ID] == "token-push-01" }

            service.onMessageReceived(RemoteMessage(mapOf("message" to "sincronizar"), "servidor"))
            // Robolectric only records the service start. The test therefore builds DeviceService
            // from the recorded intent and runs its start command by hand.
            val started = shadowOf(app).nextStartedService
            assertEquals(DeviceService::class.java.name, started.component?.className)
            Robolectric.buildService(DeviceService::class.java, started).create().startCommand(0, 1)
            waitFor { server.ticketDevice(1001) == DEVICE_ID }
            assertEquals(Access.STATUS_IN, server.ticketState(1001))
        }
    }
}
