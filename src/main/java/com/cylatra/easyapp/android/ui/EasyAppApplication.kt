/*
 * Sets up process-wide services when the app starts. A localization delegate wraps the base
 * context in attachBaseContext, is told of every configuration change, and wraps the context
 * returned by getApplicationContext. onCreate then starts Koin with seven modules, creates one
 * notification channel, plants a Timber debug tree and initializes ThreeTenABP. Koin receives
 * applicationContext, so it gets the value returned by the delegate, not the raw context.
 */
package com.cylatra.easyapp.android.ui

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import com.akexorcist.localizationactivity.core.LocalizationApplicationDelegate
import com.dynatrace.android.callback.Callback
import com.jakewharton.threetenabp.AndroidThreeTen
import com.cylatra.easyapp.android.di.appModule
import com.cylatra.easyapp.android.di.databaseModule
import com.cylatra.easyapp.android.di.utilityModule
import com.cylatra.easyapp.android.di.viewModelModule
import com.cylatra.easyapp.android.di.repositoryModule
import com.cylatra.easyapp.android.di.useCaseModule
import com.cylatra.easyapp.android.di.viewModelFactoryModule
import com.cylatra.library.android.kotlin.mvvm.view.application.CylatraMultiDexApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import timber.log.Timber

class EasyAppApplication : CylatraMultiDexApplication() {
    /**
     * Built during construction, so it already exists when the system calls attachBaseContext,
     * which happens before onCreate.
     */
    private val localizationApplicationDelegate =
        LocalizationApplicationDelegate(this)

    override fun attachBaseContext(base: Context) {
        // The base context passes through the delegate first, and the superclass keeps whatever
        // context the delegate returns.
        val context = localizationApplicationDelegate.attachBaseContext(base)
        super.attachBaseContext(context)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        localizationApplicationDelegate.onConfigurationChanged(this)
    }

    override fun getApplicationContext(): Context {
        return localizationApplicationDelegate.getApplicationContext(super.getApplicationContext())
    }

    override fun onCreate() {
        Callback.onCreate(this)
        super.onCreate()
        // Koin starts before any injected dependency can be resolved, and this runs once because
        // onCreate runs once per process.
        setupKoin()
        setupNotificationChannel()
        Timber.plant(Timber.DebugTree())
        // Initialize ThreeTenABP
        AndroidThreeTen.init(this)
    }

    private fun setupKoin() {
        startKoin {
            androidContext(applicationContext)
            modules(
                listOf(
                    appModule,
                    databaseModule,
                    utilityModule,
                    viewModelModule,
                    repositoryModule,
                    useCaseModule,
                    viewModelFactoryModule
                )
            )
        }
    }

    private fun setupNotificationChannel() {
        // Notification channels exist only from API 26, so older devices skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(
                id = "default",
                name = "Default",
                importance = NotificationManager.IMPORTANCE_HIGH
            )
        }
    }

    /**
     * The importance defaults to IMPORTANCE_DEFAULT, but the only caller passes IMPORTANCE_HIGH.
     */
    private fun createNotificationChannel(id: String, name: String, importance: Int = NotificationManager.IMPORTANCE_DEFAULT) {
        val notificationChannel = NotificationChannel(id, name, importance)
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .createNotificationChannel(notificationChannel)
    }
}
