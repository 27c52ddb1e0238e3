/*
 * Holds the sign-in strings in the injected preference store, with one key for each value: user
 * name, access token, refresh token, session token and private id. Each value has its own save,
 * read and clear call, and these do not depend on each other. Clearing one value leaves the rest
 * in place, so removing all of them takes every clear method.
 */
package com.cylatra.easyapp.android.db.hawk

import com.cylatra.easyapp.android.db.hawk.base.BasePreference

class TokenPreference(private val security: BasePreference) {
    /**
     * If a key here is renamed, any value saved under the old name can no longer be read.
     */
    companion object {
        const val KEY_USER_NAME = "com.cylatra.easyapp.android.api.token_manager.user_name"
        const val KEY_ACCESS_TOKEN = "com.cylatra.easyapp.android.api.token_manager.access_token"
        const val KEY_REFRESH_TOKEN = "com.cylatra.easyapp.android.api.token_manager.refresh_token"
        const val KEY_SESSION_TOKEN = "com.cylatra.easyapp.android.api.token_manager.session_token_365"
        const val KEY_PRIVATE_ID = "com.cylatra.easyapp.android.api.token_manager.private_id"
    }

    /**
     * The save methods take non-null strings, unlike the setters in the other preference classes,
     * which accept null.
     */
    fun saveUserName(userName: String) {
        security.putString(KEY_USER_NAME, userName)
    }

    fun saveAccessToken(token: String) {
        security.putString(KEY_ACCESS_TOKEN, token)
    }

    fun saveRefreshToken(token: String) {
        security.putString(KEY_REFRESH_TOKEN, token)
    }

    fun saveSessionToken(token: String) {
        security.putString(KEY_SESSION_TOKEN, token)
    }

    fun savePrivateId(privateId: String) {
        security.putString(KEY_PRIVATE_ID, privateId)
    }

    /**
     * Every read passes null as the default, so callers must handle a value that was never saved.
     */
    fun getUserName(): String? {
        return security.getString(KEY_USER_NAME, null)
    }

    fun getAccessToken(): String? {
        return security.getString(KEY_ACCESS_TOKEN, null)
    }

    fun getRefreshToken(): String? {
        return security.getString(KEY_REFRESH_TOKEN, null)
    }

    fun getSessionToken(): String? {
        return security.getString(KEY_SESSION_TOKEN, null)
    }

    fun getPrivateId(): String? {
        return security.getString(KEY_PRIVATE_ID, null)
    }

    fun clearUserName() {
        security.remove(KEY_USER_NAME)
    }

    fun clearAccessToken() {
        security.remove(KEY_ACCESS_TOKEN)
    }

    fun clearRefreshToken() {
        security.remove(KEY_REFRESH_TOKEN)
    }

    fun clearSessionToken() {
        security.remove(KEY_SESSION_TOKEN)
    }

    fun clearPrivateId() {
        security.remove(KEY_PRIVATE_ID)
    }
}
