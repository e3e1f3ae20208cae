package com.example.controlacceso.services

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * Started by RegistrationService on a push message: synchronizes the accesses once if a user is
 * logged in, then stops.
 */
class DeviceService : Service() {

    private val viewModel by lazy { DeviceViewModelProvider(this, null, null)() }
    private val sessionManager by lazy { SessionManagerProvider(this, null, null)() }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // With no user logged in, the message is ignored; the service stops either way.
        if (sessionManager.isUserLogedIn()) viewModel.synchronize(this)
        stopSelf()
        // If the process is killed, the system does not restart the service, so a missed message
        // is not retried here.
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
