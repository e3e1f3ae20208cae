/*
 * Shows the login screen in Compose under TacaTheme, with navigation state starting at "login" and
 * a one-time runtime permission request on first composition. The permission result updates a
 * remembered flag, and a LaunchedEffect keyed on that flag decides whether to request. The layout
 * puts SimpleAppBar on top and a NavHost whose graph comes from loginGraph, which receives the
 * layout's error and loading state plus this activity. buildInstallerIntent separately builds an
 * intent that opens the APK stored in the app's external files directory.
 */
package com.example.controlacceso.presenter.activity

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.core.content.FileProvider
import androidx.navigation.compose.NavHost
import com.example.controlacceso.presenter.shared.SimpleAppBar
import com.example.controlacceso.presenter.shared.TacaLayout
import com.example.controlacceso.presenter.shared.rememberAppState
import com.example.controlacceso.presenter.shared.rememberPermissions
import com.example.controlacceso.presenter.style.TacaTheme
import com.example.controlacceso.util.SessionManager
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import java.io.File

/**
 * Login activity.
 */
class LoginActivity : AppCompatActivity() {
    /**
     * Session manager.
     */
    private val sessionManager by inject<SessionManager>()

    /**
     * On create.
     *
     * @param savedInstanceState Saved state bundle
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            TacaTheme {
                val appState = rememberAppState("login")
                val scope = rememberCoroutineScope()
                val permissionGranted = remember { mutableStateOf(false) }

                // Permissions launcher.
                val permissions = rememberPermissions { result ->
                    scope.launch {
                        // The flag becomes true only if every requested permission was granted; an
                        // empty result map also yields true.
                        permissionGranted.value = result.values.all { it }
                    }
                }

                // Runs on first composition and again whenever the flag changes, so a denial
                // leaves the flag false and no second request follows.
                LaunchedEffect(permissionGranted.value) {
                    if (!permissionGranted.value) permissions.launch(requiredPermissions())
                }

                // TacaLayout passes error and isLoading into the content lambda, and they are
                // forwarded to loginGraph.
                TacaLayout(
                    topBar = { SimpleAppBar(appState::navigate) },
                    content = { error, isLoading ->
                        NavHost(
                            navController = appState.navController,
                            startDestination = "login",
                            exitTransition = { ExitTransition.None },
                            builder = loginGraph(appState, isLoading, error, this)
                        )
                    },
                )
            }
        }
    }

    /**
     * Choose permissions based on Build API version, newer versions don't need file permissions.
     *
     * @return List of permissions needed
     */
    private fun requiredPermissions(): Array<String> {
        // From API 29 (Q) on, only phone state is requested; older versions also ask for external
        // storage read and write.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            arrayOf(
                Manifest.permission.READ_PHONE_STATE,
            )
        } else {
            arrayOf(
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
            )
        }
    }

    /**
     * Build the intent that installs the apk file.
     *
     * @return Correct format Intent for installing the apk
     */
    fun buildInstallerIntent(): Intent {
        val context = applicationContext

        // Below API 24 (N) a plain file Uri is used; from N on a content Uri comes from
        // FileProvider, whose authority must match a provider declared as packageName plus
        // ".fileprovider". Both branches point at the same file.
        val uri = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Uri.fromFile(File("${context.getExternalFilesDir(null)}/TA_Control_Acceso.apk"))
        } else {
            FileProvider.getUriForFile(
                context,
                "${context.packageName}.fileprovider",
                File("${context.getExternalFilesDir(null)}/TA_Control_Acceso.apk"),
            )
        }

        // Assigning flags replaces any existing flags, so NEW_TASK must be set before addFlags ORs
        // in the read grant that lets the installer open the content Uri.
        return Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "application/vnd.android.package-archive")
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
    }
}
