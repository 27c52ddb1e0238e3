/*
 * Wraps one stored deep-link target kept in the URL scheme preferences, where assigning null
 * removes it.
 */
package com.cylatra.easyapp.android.helper.urlscheme

import com.cylatra.easyapp.android.db.hawk.UrlSchemePreferences
import com.cylatra.easyapp.android.extension.isNotNullOrEmpty

class UrlSchemeDataStore(private val urlSchemePreferences: UrlSchemePreferences) {

    /**
     * False for both a missing and an empty target.
     */
    fun isTargetAvailable(): Boolean {
        return target.isNotNullOrEmpty()
    }

    var target: String?
        get() = urlSchemePreferences.getTarget()
        set(url) {
            // setTarget ignores null, so a null target is cleared
            if (url == null) urlSchemePreferences.clearTarget() else urlSchemePreferences.setTarget(url)
        }
}
