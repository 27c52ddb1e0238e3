/*
 * An application base class that installs multidex as soon as the base context is attached.
 */
package com.cylatra.library.android.kotlin.mvvm.view.application

import android.content.Context
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication

/**
 * The application base: multidex installed before anything else loads.
 */
open class CylatraMultiDexApplication : MultiDexApplication() {
    /**
     * attachBaseContext runs before the application's onCreate, so classes from secondary dex
     * files can be loaded by then.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }
}
