/*
 * Keeps one target URL string under a single key in the injected preference store, with set, read
 * and clear calls.
 */
package com.cylatra.easyapp.android.db.hawk

import com.cylatra.easyapp.android.db.hawk.base.BasePreference

class UrlSchemePreferences(private val security: BasePreference) {
    companion object {
        const val EXTRA_TARGET = "com.cylatra.easyapp.android.db.hawk.url_scheme.target"
    }

    fun setTarget(url: String?) {
        // A null url is skipped and leaves any earlier target unchanged.
        url?.let {
            security.putString(EXTRA_TARGET, url)
        }
    }

    fun getTarget(): String? {
        return security.getString(EXTRA_TARGET, null)
    }

    fun clearTarget() {
        security.remove(EXTRA_TARGET)
    }
}
