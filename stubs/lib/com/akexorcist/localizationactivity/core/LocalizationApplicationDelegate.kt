// Stand-in for the akexorcist localization library's LocalizationApplicationDelegate (not served).
// The stored language is a language tag (e.g. "th", "en") kept in the shared preferences file
// "localization_stand_in" under the key "language"; a run stores it with storeLanguage() or by
// writing that file. With no stored language the contexts are left as they are.
package com.akexorcist.localizationactivity.core

import android.app.Application
import android.content.Context
import java.util.Locale

class LocalizationApplicationDelegate(private val application: Application) {

    /** The base context with the stored language as its configuration locale. */
    fun attachBaseContext(context: Context): Context {
        val locale = storedLocale(context) ?: return context
        Locale.setDefault(locale)
        val configuration = android.content.res.Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration)
    }

    /** Puts the stored language back after a system configuration change replaced it. */
    fun onConfigurationChanged(context: Context) {
        applyTo(context)
    }

    /**
     * The application context itself (it must stay the Application), with the stored language
     * applied to its resources.
     */
    fun getApplicationContext(applicationContext: Context): Context {
        applyTo(applicationContext)
        return applicationContext
    }

    @Suppress("DEPRECATION")
    private fun applyTo(context: Context) {
        val locale = storedLocale(context) ?: return
        Locale.setDefault(locale)
        val resources = context.resources
        val configuration = android.content.res.Configuration(resources.configuration)
        configuration.setLocale(locale)
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    private fun storedLocale(context: Context): Locale? =
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
            .getString(KEY_LANGUAGE, null)
            ?.takeIf { it.isNotEmpty() }
            ?.let { Locale.forLanguageTag(it) }

    companion object {
        const val PREFERENCES = "localization_stand_in"
        const val KEY_LANGUAGE = "language"

        /** For the host: the language the delegate applies from then on. */
        @JvmStatic
        fun storeLanguage(context: Context, languageTag: String) {
            context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                .edit().putString(KEY_LANGUAGE, languageTag).apply()
        }
    }
}
