/*
 * Handles Firebase Cloud Messaging callbacks. A refreshed registration token is sent, together
 * with stored session values, to AccessViewModel.registerDevice. Every incoming message that
 * carries a data map starts DeviceService. The view model and SessionManager come lazily from
 * Koin, so they are resolved on first use inside a callback.
 */
package com.example.controlacceso.services

import android.content.Intent
import android.util.Log
import com.example.controlacceso.util.SessionManager
import com.example.controlacceso.viewmodel.AccessViewModel
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.koin.android.ext.android.inject

class RegistrationService : FirebaseMessagingService() {

    private val TAG = "MyGcmListenerService"
    private val viewModel: AccessViewModel by inject()
    private val sessionManager: SessionManager by inject()

    override fun onNewToken(token: String) {
        // The server registration is started before the superclass handler runs, using the session
        // values as they are at this moment.
        sendRegistrationToServer(token)
        super.onNewToken(token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        if (remoteMessage.data != null) {
            if (remoteMessage.data.isNotEmpty()) {
                // The not-null assertion throws if a non-empty payload has no "message" key, so
                // such a message never reaches the startService call below.
                val message: String = remoteMessage.data["message"]!!
                Log.i(TAG, "From: " + remoteMessage.from)
                Log.i(TAG, "Message: $message")
            }
            // This also runs when the data map is empty, so a payload-free push still starts the
            // service.
            this.startService(Intent(this, DeviceService::class.java))
        }
        super.onMessageReceived(remoteMessage)
    }

    private fun sendRegistrationToServer(token: String) {
        viewModel.registerDevice(
            sessionManager.deviceId,
            token,
            sessionManager.userToken,
            sessionManager.version,
            sessionManager.makeUrlSecurity()
        )
    }
}
