package com.example.controlacceso

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.example.controlacceso.presenter.activity.Splash
import com.example.controlacceso.util.CAPreferences
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ticketserver.TicketServer
import java.io.File
import java.nio.file.Paths
import java.time.Duration

/**
 * The README's start command: starts the ticket server stand-in, points the app's server address
 * setting at it, starts the app as the device would (Application, then the launcher activity
 * Splash) under Robolectric, lets it run, and draws the screen it lands on to
 * target/screenshots/start.png. Not a test: surefire runs it only when asked for by name.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val server = TicketServer(Paths.get("stubs/server/data.json"))
        server.start(0)
        // The server address is set before Splash starts, so the app's first calls go to this
        // server.
        KoinJavaComponent.get<CAPreferences>(CAPreferences::class.java).setTickantelIp(server.address())
        Robolectric.buildActivity(Splash::class.java).setup()
        // Splash only records the activity it starts. That intent is launched here to reach the
        // landing screen.
        val next = shadowOf(ApplicationProvider.getApplicationContext<TacaApplication>()).nextStartedActivity
        ActivityScenario.launch<android.app.Activity>(next).use { scenario ->
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            scenario.onActivity { activity ->
                val view = activity.window.decorView
                // createBitmap throws if the decor view has zero width or height, for example
                // before layout.
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                val out = File("target/screenshots/start.png")
                out.parentFile.mkdirs()
                // PNG is lossless, so the quality argument of 100 has no effect.
                out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("App started against the ticket server stand-in at ${server.address()}; " +
                    "${activity.javaClass.simpleName} drawn to ${out.absolutePath}")
            }
        }
        server.stop()
    }
}
