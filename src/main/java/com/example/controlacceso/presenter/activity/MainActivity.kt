/*
 * Hosts the app's main Compose screen and connects it to the scanner and to periodic access sync.
 * onCreate starts connectivity observation and sync, registers the scan broadcast receiver, then
 * builds a themed layout with a navigation host for the home, config and spectacles screens.
 * Scanned codes arrive either by broadcast or through onNewIntent, and both go to
 * processScanIntent, which hands them to scanViewModel along with the current readingMode. Going
 * to the background stops the repeating sync and marks the session inactive. Coming back to the
 * foreground either restarts the sync or, if the session has expired, sends the user to login.
 */
package com.example.controlacceso.presenter.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import androidx.activity.compose.setContent
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.NavHost
import com.example.controlacceso.presenter.config.ConfigViewModel
import com.example.controlacceso.presenter.config.configScreen
import com.example.controlacceso.presenter.home.LocalConfigComposition
import com.example.controlacceso.presenter.home.LocalLayoutComposition
import com.example.controlacceso.presenter.home.ScanViewModel
import com.example.controlacceso.presenter.home.homeScreen
import com.example.controlacceso.presenter.shared.FullAppBar
import com.example.controlacceso.presenter.shared.rememberPermissions
import com.example.controlacceso.presenter.shared.LogoutDialog
import com.example.controlacceso.presenter.shared.TacaLayout
import com.example.controlacceso.presenter.shared.rememberAppState
import com.example.controlacceso.presenter.spectacles.spectaclesScreen
import com.example.controlacceso.presenter.style.TacaTheme
import com.example.controlacceso.remote.response.OperacionControlAcceso
import com.example.controlacceso.remote.response.ReadingMode
import com.example.controlacceso.util.CAPreferences
import com.example.controlacceso.util.ConnectivityObserver
import com.example.controlacceso.util.LayoutDesigner
import com.example.controlacceso.util.SessionManager
import com.example.controlacceso.util.SyncManager
import com.example.controlacceso.viewmodel.AccessViewModel
import org.koin.android.ext.android.inject
import org.koin.compose.koinInject

class MainActivity : LifecycleActivity() {

    private val sessionManager: SessionManager by inject()
    private val connectivityObserver: ConnectivityObserver by inject()
    private val preferences: CAPreferences by inject()
    private val accessViewModel: AccessViewModel by inject()
    private val syncManager: SyncManager by inject()
    internal val scanViewModel: ScanViewModel by inject()
    /**
     * Created on first use in enableAccessSync. disableAccessSync reads it without checking, so
     * enableAccessSync must run first, which onCreate guarantees.
     */
    private lateinit var syncHandler: Handler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Setup happens before setContent, so sync and the scan receiver are already active by the
        // time the UI first composes.
        connectivityObserver.init()
        initSyncManager()
        enableAccessSync()

        addReceiver()

        setContent {
            TacaTheme {
                val appState = rememberAppState("home")
                // Configuration is collected as lifecycle-aware state, so any configuration change
                // recomposes both composition locals below.
                val localConfig by koinInject<ConfigViewModel>().run {
                    configuration.collectAsStateWithLifecycle()
                }
                val logoutAlert = remember { mutableStateOf(false) }
                val permissionGranted = remember { mutableStateOf(false) }
                // Set to true only when every requested permission was granted. An empty result
                // map also gives true, because all over no values is true.
                val permissions = rememberPermissions { result -> permissionGranted.value = result.values.all { it } }

                // Keyed on permissionGranted, so the effect runs again each time the grant result
                // changes.
                LaunchedEffect(permissionGranted.value) {
                    permissionsEffect(permissions, permissionGranted)
                }

                if (logoutAlert.value)
                    LogoutDialog(
                        logoutDialogCallback(
                            this,
                            logoutAlert
                        )
                    )

                CompositionLocalProvider(
                    LocalConfigComposition.provides(localConfig)
                ) {
                    // Rebuilt from localConfig.layout on each recomposition, so a layout change in
                    // the configuration takes effect right away.
                    CompositionLocalProvider(
                        LocalLayoutComposition.provides(LayoutDesigner.from(localConfig.layout))
                    ) {
                        TacaLayout(
                            topBar = {
                                FullAppBar(
                                    appState::cleanNavigate,
                                    openLogoutAlert(logoutAlert)
                                )
                            },
                            content = { error, loading ->
                                NavHost(
                                    navController = appState.navController,
                                    startDestination = "home",
                                    exitTransition = { ExitTransition.None }
                                ) {
                                    // onMessage gets a string resource id and resolves it with
                                    // getString. readModeChanged writes the activity's
                                    // readingMode, which later scans are checked against.
                                    homeScreen(
                                        scanViewModel,
                                        onMessage = { error(getString(it)) },
                                        readModeChanged = { readingMode = it }
                                    )
                                    configScreen()
                                    spectaclesScreen(loading)
                                }
                            }
                        )
                    }
                }
            }
        }
    }

    /**
     * Undoes what onCreate set up: connectivity observation, the scan receiver and the repeating
     * sync.
     */
    override fun onDestroy() {
        super.onDestroy()

        connectivityObserver.stop()
        removeReceiver()
        disableAccessSync()
    }

    /**
     * If the session went inactive while in the background, it is cleared and LoginActivity starts
     * with CLEAR_TASK and NEW_TASK, so the old task is removed and back does not return here.
     * Otherwise the session is marked active and sync restarts.
     */
    override fun onForeground() {
        if (sessionManager.inactive()) {
            sessionManager.clearSession()
            Intent(this, LoginActivity::class.java).let {
                it.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(it)
            }
        } else {
            toggleInactive(false)
            enableAccessSync()
        }
    }

    override fun onBackground() {
        toggleInactive(true)
        disableAccessSync()
    }

    /**
     * When logging is enabled, the SyncManager sync is started. When it is not, any existing sync
     * is cancelled.
     */
    private fun initSyncManager() {
        if (sessionManager.logEnabled())
            syncManager.initSync()
        else
            syncManager.cancelSync()
    }

    private fun toggleInactive(inactive: Boolean) {
        sessionManager.setInactive(inactive)
    }
    /**
     * The LOGOUT operation is logged before the session is cleared, and then login opens in a
     * fresh task, as in onForeground.
     */
    internal fun logout() {
        scanViewModel.log(OperacionControlAcceso.LOGOUT)
        sessionManager.clearSession()
        Intent(this, LoginActivity::class.java).let {
            it.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(it)
        }
    }

    private fun enableAccessSync() {
        // removeCallbacks comes before post so that repeated enables, for example onCreate
        // followed by onForeground, keep a single self-reposting chain instead of starting a
        // second one.
        if (!::syncHandler.isInitialized) syncHandler = Handler(mainLooper)
        syncHandler.removeCallbacks(synchronizeAccessTask)
        syncHandler.post(synchronizeAccessTask)
    }

    private fun disableAccessSync() {
        // Removing the pending callback breaks the re-post chain. A run already in progress still
        // posts its next run.
        syncHandler.removeCallbacks(synchronizeAccessTask)
    }

    /**
     * Re-posts itself after each run, so sync repeats every preferences.getSyncAccessTime()
     * milliseconds until disableAccessSync removes it; the run is on the main looper, so
     * synchronize starts on the main thread.
     */
    private val synchronizeAccessTask = object : Runnable {
        override fun run() {
            accessViewModel.synchronize(this@MainActivity)
            syncHandler.postDelayed(this, preferences.getSyncAccessTime())
        }
    }


//    ////////// SCANNER //////////////////////////////////////

    private fun addReceiver() {
        IntentFilter().also {
            it.addAction("com.scanner.broadcast")
            // From API 33 a receiver for non-system broadcasts must declare whether it is
            // exported; the scan broadcast comes from the scanner's own app, so it must be
            // RECEIVER_EXPORTED to arrive.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                registerReceiver(scanReceiver, it, Context.RECEIVER_EXPORTED)
            else
                registerReceiver(scanReceiver, it)
        }
    }

    private fun removeReceiver() {
        // Matches the registration in addReceiver, which onCreate performs.
        unregisterReceiver(scanReceiver)
    }

    /**
     * Updated by the home screen's readModeChanged callback; every scan is checked in the mode last
     * selected there, starting as INGRESO.
     */
    internal var readingMode = ReadingMode.INGRESO

    /**
     * Registered without a handler, so onReceive runs on the main thread.
     */
    private val scanReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            processScanIntent(intent)
        }
    }

    /**
     * Shared by the broadcast receiver and onNewIntent. A null intent or a missing extra gives a
     * null result, and nothing is checked.
     */
    private fun processScanIntent(intent: Intent?) {

        // DataWedge scanners put the code in their own extra; other scanners use "data"
        val scanResult = if (intent?.hasExtra("com.symbol.datawedge.source") == true)
            intent.getStringExtra("com.symbol.datawedge.data_string")
        else
            intent?.getStringExtra("data")

        // Empty strings are dropped. For example, a "data" extra of "" makes no call, while
        // "ABC123" calls checkCode("ABC123", readingMode).
        scanResult?.takeIf { it.isNotEmpty() }?.let {
            scanViewModel.checkCode(it, readingMode)
        }
    }

    /**
     * A scan delivered as a new intent to this running activity goes through the same path as a
     * broadcast scan.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        processScanIntent(intent)
    }
}
