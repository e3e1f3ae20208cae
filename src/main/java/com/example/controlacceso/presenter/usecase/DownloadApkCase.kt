/*
 * Downloads the current APK on the IO dispatcher in two calls: it asks the repository for the
 * APK's URL, then streams that URL into TA_Control_Acceso.apk in the app's external files
 * directory. It answers false when any step comes up empty or throws.
 */
package com.example.controlacceso.presenter.usecase

import android.content.Context
import com.example.controlacceso.repository.AccessRepository
import com.example.controlacceso.util.SessionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class DownloadApkCase(
    private val repo: AccessRepository,
    private val sessionManager: SessionManager
) {
    /**
     * Downloads the current APK into the file LoginActivity.buildInstallerIntent() installs; true
     * when it was written.
     */
    suspend operator fun invoke(context: Context, token: String, deviceId: String): Boolean =
        withContext(Dispatchers.IO) {
            val url = repo.getDownloadurl(token, sessionManager.makeUrlDownLoad())
            // An empty URL stops the case before any download, so no file is written.
            if (url.isEmpty()) return@withContext false
            val body = repo.downloadApk(deviceId, token, url).data ?: return@withContext false
            try {
                // Opening the output stream truncates an existing file before the copy starts.
                File("${context.getExternalFilesDir(null)}/TA_Control_Acceso.apk").outputStream().use { out ->
                    body.byteStream().use { it.copyTo(out) }
                }
                true
            } catch (e: Exception) {
                false
            }
        }
}
