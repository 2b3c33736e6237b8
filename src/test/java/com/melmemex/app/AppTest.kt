package com.melmemex.app

import android.app.Activity
import android.os.Looper
import android.view.View
import com.melmemex.app.di.BASE_URL_PROPERTY
import java.io.File
import java.net.ServerSocket
import java.time.Duration
import modsite.ModSiteServer
import org.junit.After
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Runs the app under Robolectric against the site's replacement in stubs/ (or against nothing).
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    /**
     * Set by startSite and stopped after each test.
     */
    var site: ModSiteServer? = null

    @After
    fun stopAll() {
        // Every launch starts Koin in the app's onCreate. Without stopping it here, the next
        // test's start would fail.
        stopKoin()
        site?.stop()
    }

    /** Starts the site's replacement on [port] (any free one by default) and points the app at it. */
    fun startSite(port: Int = 0): ModSiteServer =
        ModSiteServer(File("stubs/modsite/data"), port).start().also {
            site = it
            System.setProperty(BASE_URL_PROPERTY, it.baseUrl)
        }

    /** Points the app at a port where nothing listens, and returns that port. */
    fun pointAtNothing(): Int {
        // Binds any free port and closes it at once, so nothing listens there.
        val port = ServerSocket(0).use { it.localPort }
        System.setProperty(BASE_URL_PROPERTY, "http://localhost:$port/")
        return port
    }

    /** Starts the launcher activity that the manifest names, as the launcher would. */
    fun launch(): Activity {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(activity, intent).setup().get()
    }

    /** Runs the main looper, advancing its clock, until [done] holds; fails after 10 s. */
    fun waitFor(what: String, done: () -> Boolean) {
        // A 10_000 ms deadline in wall time, because idleFor moves only the looper's clock.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            // Advancing the main looper's clock runs delayed posts. The sleep gives network and
            // worker threads time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(5)
        }
    }

    /**
     * False when the view is absent, or when it or any ancestor is hidden.
     */
    fun View.shown(id: Int): Boolean = findViewById<View>(id)?.isShown == true
}
