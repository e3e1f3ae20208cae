package com.example.controlacceso

import android.provider.Settings
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import com.example.controlacceso.util.CAPreferences
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.rules.RuleChain
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.junit.rules.TestWatcher
import org.junit.runner.Description
import ticketserver.TicketServer
import java.nio.file.Paths

/**
 * Base of the app's tests: the app (TacaApplication, which starts Koin) with the ticket server
 * stand-in behind it, reached through the app's own server address setting.
 */
abstract class AppTest {
    val compose = createEmptyComposeRule()

    /** Robolectric creates a new Application, which starts Koin, for every test: stop it after. */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : TestWatcher() {
        override fun finished(description: Description) { stopKoin() }
    }).around(compose)

    val server = TicketServer(Paths.get("stubs/server/data.json"))
    val app: TacaApplication get() = ApplicationProvider.getApplicationContext()
    val preferences: CAPreferences get() = KoinJavaComponent.get(CAPreferences::class.java)

    @Before
    fun startServer() {
        server.start(0)
        preferences.setTickantelIp(server.address())
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, DEVICE_ID)
    }

    @After
    fun stopServer() = server.stop()

    fun string(id: Int, vararg args: Any): String = app.getString(id, *args)

    companion object {
        const val DEVICE_ID = "PDA-PRUEBA-01"
    }
}
