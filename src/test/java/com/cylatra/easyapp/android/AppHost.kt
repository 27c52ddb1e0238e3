/*
 * Brings up and tears down what every Robolectric test here shares. start relies on the app having
 * already started Koin, and it must run before anything reads an endpoint. stop must follow each
 * test so that the next one starts with no Koin and with the static caches emptied. waitUntil is
 * how tests let queued main-thread work and background threads move on.
 */
package com.cylatra.easyapp.android

import android.os.Looper
import com.cylatra.easyapp.android.db.hawk.endpoint.CardOcrEndpointConfigPreference
import com.cylatra.easyapp.android.db.hawk.endpoint.DataPrivacyEndpointConfigPreference
import com.cylatra.easyapp.android.db.hawk.endpoint.MainEndpointConfigPreference
import com.cylatra.easyapp.android.db.hawk.endpoint.PiOfflineEndpointConfigPreference
import com.cylatra.standin.backend.Backend
import com.cylatra.standin.keystore.AndroidKeyStoreProvider
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf

/**
 * The host's part of a run: the Keystore stand-in installed, the backend replacement started on a
 * free loopback port, and the app's endpoint preferences pointed at it through the app's own
 * classes.
 */
object AppHost {

    /**
     * Set by start. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var backend: Backend

    fun start(): Backend {
        AndroidKeyStoreProvider.install()
        backend = Backend.start()
        // GlobalContext.get() throws if Koin has not been started.
        val koin = GlobalContext.get().koin
        koin.get<MainEndpointConfigPreference>().saveEndpoint(backend.mainBaseUrl)
        koin.get<CardOcrEndpointConfigPreference>().saveEndpoint(backend.cardOcrBaseUrl)
        koin.get<DataPrivacyEndpointConfigPreference>().saveEndpoint(backend.dataPrivacyBaseUrl)
        koin.get<PiOfflineEndpointConfigPreference>().saveEndpoint(backend.piOfflineBaseUrl)
        return backend
    }

    fun stop() {
        backend.stop()
        // Koin refuses a second start, so it is stopped here for the next test's Application to
        // start it again.
        stopKoin()
        // Dexter keeps its state in a static, which outlives the test's Application; a request
        // left open (a permission screen the test never answered) would refuse every later one.
        com.karumi.dexter.Dexter::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // FileProvider's static path cache likewise would keep an earlier test's storage folders.
        androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as HashMap<*, *>).clear() }
        // and the two view-model factories that keep their view models in statics (each test is a
        // new app process)
        com.cylatra.easyapp.android.ui.core.factory.CompareFaceViewModelFactory.hashMapViewModel.clear()
        com.cylatra.easyapp.android.ui.core.factory.CardOcrViewModelFactory.hashMapViewModel.clear()
    }

    /** Runs the main looper until [done] holds, letting the app's background work finish. */
    fun waitUntil(timeoutMillis: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            // Each round runs all due main-looper work and then checks. Even a zero timeout checks
            // once, and waitUntil { true } just flushes the looper.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            // Throws IllegalStateException with "timed out". With the default 10 000 ms, that
            // allows roughly 500 rounds of 20 ms sleeps at most.
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }
}
