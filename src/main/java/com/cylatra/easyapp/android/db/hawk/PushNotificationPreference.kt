/*
 * Keeps the push notification token and a flag that says whether the token has been sent to the
 * server. Each sits under its own key in the injected preference store and has its own save, read
 * and clear calls.
 */
package com.cylatra.easyapp.android.db.hawk

import com.cylatra.easyapp.android.db.hawk.base.BasePreference

class PushNotificationPreference(private val security: BasePreference) {

    companion object {
        const val KEY_TOKEN = "com.cylatra.easyapp.android.db.hawk.push_notification.token"
        const val KEY_IS_UPDATE_TO_SERVER = "com.cylatra.easyapp.android.db.hawk.push_notification.is_update_to_server"
    }

    fun saveToken(token: String?) {
        // A null token is skipped, so any token stored before stays in place.
        token?.let {
            security.putString(KEY_TOKEN, token)
        }
    }

    fun getToken(): String? {
        return security.getString(KEY_TOKEN, null)
    }

    fun clearToken() {
        security.remove(KEY_TOKEN)
    }

    fun setUpdateToServer(isUpdate: Boolean) {
        security.putBoolean(KEY_IS_UPDATE_TO_SERVER, isUpdate)
    }

    fun isUpdateToServer(): Boolean {
        // False is passed as the default for when the flag was never stored or was cleared.
        return security.getBoolean(KEY_IS_UPDATE_TO_SERVER, false)
    }

    fun clearUpdateToServer() {
        security.remove(KEY_IS_UPDATE_TO_SERVER)
    }
}
