/*
 * Caches one UserInfoResponse under a single key. It is saved through the store's generic put and
 * read back by taking the raw string from encryptPref and parsing it as JSON with a new Gson.
 */
package com.cylatra.easyapp.android.db.hawk

import com.google.gson.GsonBuilder
import com.cylatra.easyapp.android.db.hawk.base.BasePreference
import com.cylatra.easyapp.android.vo.rest.auth.UserInfoResponse

class UserInfoPreference(private val security: BasePreference) {
    companion object {
        const val KEY_USER_INFO = "com.cylatra.easyapp.android.db.hawk.user_info.user_info"
    }

    fun saveUserInfo(userInfo: UserInfoResponse?) {
        security.put(KEY_USER_INFO, userInfo)
    }

    fun getUserInfoResponse(): UserInfoResponse? {
        val json = security.encryptPref.getString(KEY_USER_INFO, null)
        val gson = GsonBuilder().create()
        // Returns null when nothing is stored, because Gson returns null for a null string.
        return gson.fromJson(json, UserInfoResponse::class.java)
    }

    fun clearUserInfo() {
        return security.remove(KEY_USER_INFO)
    }
}
