package com.example.controlacceso

import android.provider.Settings
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import android.content.Intent
import androidx.test.core.app.ActivityScenario
import com.example.controlacceso.presenter.activity.MainActivity
import org.robolectric.Shadows.shadowOf
import com.example.controlacceso.local.db.Access
import com.example.controlacceso.local.db.TacaDatabase
import com.example.controlacceso.presenter.activity.LoginActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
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
    /**
     * An empty rule: each test launches its own activities.
     */
    val compose = createEmptyComposeRule()

    /** Robolectric creates a new Application, which starts Koin, for every test: stop it after. */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : TestWatcher() {
        // Koin is stopped in the outer rule, so it stops only after the compose rule has torn
        // down.
        override fun finished(description: Description) { stopKoin() }
    }).around(compose)

    /**
     * The data file path is relative to the working directory of the test run.
     */
    val server = TicketServer(Paths.get("stubs/server/data.json"))
    val app: TacaApplication get() = ApplicationProvider.getApplicationContext()
    val preferences: CAPreferences get() = KoinJavaComponent.get(CAPreferences::class.java)

    @Before
    fun startServer() {
        server.start(0)
        // Set before any activity opens, since the app builds every call URL from this setting.
        preferences.setTickantelIp(server.address())
        // Fixes the ANDROID_ID the app reads as its device id; LoginTest expects this value to be
        // stored after login.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, DEVICE_ID)
    }

    @After
    fun stopServer() = server.stop()

    fun string(id: Int, vararg args: Any): String = app.getString(id, *args)

    /** Runs a database call off the main thread, as Room requires. */
    fun <T> io(block: () -> T): T = runBlocking(Dispatchers.IO) { block() }

    val database: TacaDatabase get() = KoinJavaComponent.get(TacaDatabase::class.java)

    /** Waits until some node shows the text. */
    fun waitForText(text: String, timeout: Long = 15_000) =
        compose.waitUntil(timeout) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** Waits, letting the app's main thread run, until the condition holds. */
    fun waitFor(timeout: Long = 10_000, condition: () -> Boolean) = compose.waitUntil(timeout) {
        compose.waitForIdle()
        condition()
    }

    /** Reads a code as the hardware scanner does: its broadcast with the code in "data". */
    fun scan(code: String) {
        app.sendBroadcast(Intent(SCANNER).putExtra("data", code))
        // Lets the receiver, and whatever it posts, run before the test checks the result.
        compose.waitForIdle()
    }

    /**
     * Throws NoSuchElementException when no stored ticket has this id.
     */
    fun ticket(id: Int): Access = io { database.accessDao().getAccess() }.first { it.ticketId == id }

    fun logs() = io { database.logsDao().getLogs(1000) }

    /** Waits until the app starts an activity that matches, and answers its intent. */
    fun waitForStarted(timeout: Long = 15_000, match: (Intent) -> Boolean): Intent {
        var started: Intent? = null
        compose.waitUntil(timeout) {
            compose.waitForIdle()
            // nextStartedActivity removes each intent it returns, so a non-matching start is
            // dropped, not kept for a later wait.
            started = shadowOf(app).nextStartedActivity?.takeIf(match)
            started != null
        }
        // The !! holds because waitUntil throws on timeout.
        return started!!
    }

    fun waitForStarted(activity: Class<*>): Intent = waitForStarted { it.component?.className == activity.name }

    /**
     * Logs in as portero, selects the named enablements and opens MainActivity as the app does;
     * beforeHome runs just before it opens.
     */
    fun loginToHome(vararg enablements: String, beforeHome: () -> Unit = {}): ActivityScenario<MainActivity> {
        // The login scenario closes once MainActivity's intent is captured; the home screen is
        // relaunched from that intent.
        val main = login("portero", "portero123").use {
            waitForText("Platea")
            enablements.forEach { compose.onNodeWithText(it).performClick() }
            compose.onNodeWithText(string(R.string.enablements_button_confirm)).performClick()
            waitForStarted(MainActivity::class.java)
        }
        // beforeHome runs with no activity open, for example to seed the database or preferences
        // first.
        beforeHome()
        return ActivityScenario.launch(main)
    }

    /** Opens LoginActivity and logs in through its screen. */
    fun login(user: String, pass: String): ActivityScenario<LoginActivity> {
        val scenario = ActivityScenario.launch(LoginActivity::class.java)
        // fields[0] is the user field and fields[1] the password field, in the screen's order of
        // editable nodes.
        val fields = compose.onAllNodes(hasSetTextAction())
        fields[0].performTextInput(user)
        fields[1].performTextInput(pass)
        compose.onNodeWithText(string(R.string.login_button)).performClick()
        return scenario
    }

    companion object {
        const val DEVICE_ID = "PDA-PRUEBA-01"
        const val SCANNER = "com.scanner.broadcast"
    }
}
