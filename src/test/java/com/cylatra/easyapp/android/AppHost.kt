package com.cylatra.easyapp.android

import android.os.Looper
import com.cylatra.easyapp.android.db.hawk.endpoint.CardOcrEndpointConfigPreference
import com.cylatra.easyapp.android.db.hawk.endpoint.DataPrivacyEndpointConfigPreference
import com.cylatra.easyapp.android.db.hawk.endpoint.MainEndpointConfigPreference
import com.cylatra.easyapp.android.db.hawk.endpoint.PiOfflineEndpointConfigPreference
import com.cylatra.standin.backend.Backend
import com.cylatra.standin.keystore.AndroidKeyStoreProvider
import androidx.core.content.FileProvider
import com.karumi.dexter.Dexter
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/**
 * The host's part of a run: the Keystore stand-in installed, the backend replacement started on a
 * free loopback port, and the app's endpoint preferences pointed at it through the app's own
 * classes.
 */
object AppHost {

    lateinit var backend: Backend

    fun start(): Backend {
        AndroidKeyStoreProvider.install()
        backend = Backend.start()
        val koin = GlobalContext.get().koin
        koin.get<MainEndpointConfigPreference>().saveEndpoint(backend.mainBaseUrl)
        koin.get<CardOcrEndpointConfigPreference>().saveEndpoint(backend.cardOcrBaseUrl)
        koin.get<DataPrivacyEndpointConfigPreference>().saveEndpoint(backend.dataPrivacyBaseUrl)
        koin.get<PiOfflineEndpointConfigPreference>().saveEndpoint(backend.piOfflineBaseUrl)
        return backend
    }

    fun stop() {
        backend.stop()
        stopKoin()
        // a new process per test: Dexter's static instance would keep a request that a screen left
        // pending (Robolectric starts no DexterActivity) and refuse every later one
        ReflectionHelpers.setStaticField(Dexter::class.java, "instance", null)
        // and FileProvider's static path cache would keep the first test's storage folders
        ReflectionHelpers.getStaticField<HashMap<*, *>>(FileProvider::class.java, "sCache").clear()
    }

    /** Runs the main looper until [done] holds, letting the app's background work finish. */
    fun waitUntil(timeoutMillis: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }
}
