/*
 * Caches one HomeInfo object. saveHomeInfo passes it to BasePreference.put, getHomeInfo reads the
 * string for the same key from encryptPref and parses it with a new Gson, and clearHomeInfo
 * removes it.
 */
package com.cylatra.easyapp.android.db.hawk

import com.google.gson.GsonBuilder
import com.cylatra.easyapp.android.db.hawk.base.BasePreference
import com.cylatra.easyapp.android.vo.ui.menu.HomeInfo

class HomeInfoPreference(
    private val security: BasePreference
) {

    fun saveHomeInfo(homeInfo: HomeInfo?) {
        security.put(KEY_HOME_INFO, homeInfo)
    }

    /**
     * Returns null from Gson when nothing is saved.
     */
    fun getHomeInfo(): HomeInfo? {
        val json = security.encryptPref.getString(KEY_HOME_INFO, null)
        return GsonBuilder().create().fromJson(json, HomeInfo::class.java)
    }

    fun clearHomeInfo() {
        security.remove(KEY_HOME_INFO)
    }

    companion object {
        /**
         * Changing this key string leaves any HomeInfo saved under the old one unread.
         */
        const val KEY_HOME_INFO =
            "com.cylatra.easyapp.android.db.hawk.menu.menu_list"
    }
}
