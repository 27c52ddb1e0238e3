/*
 * Stores login values in the shared BasePreference store: the current username and password, a
 * flag that a log-in method was chosen, and a JSON list of every username that has logged in. Each
 * value has its own key with save, get and clear methods. The username list is updated by reading
 * it, appending and writing it back.
 */
package com.cylatra.easyapp.android.db.hawk

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cylatra.easyapp.android.db.hawk.base.BasePreference

class CredentialPreference(
    private val security: BasePreference
) {
    val gson = Gson()

    fun saveUsername(username: String?) {
        // A null argument writes nothing, so the previously saved username stays; clearUsername is
        // what removes it.
        username?.let {
            security.putString(KEY_USERNAME, it)
        }
    }

    fun getUsername(): String? {
        return security.getString(KEY_USERNAME, null)
    }

    fun clearUsername() {
        security.remove(KEY_USERNAME)
    }

    fun savePassword(password: String?) {
        // As with the username, null leaves any stored password in place.
        password?.let {
            security.putString(KEY_PASSWORD, it)
        }
    }

    fun getPassword(): String? {
        return security.getString(KEY_PASSWORD, null)
    }

    fun clearPassword() {
        security.remove(KEY_PASSWORD)
    }


    /**
     * Only ever stores true; the false state is reached by clearing the key, since the getter
     * defaults to false.
     */
    fun setSelectedLogInMethod() {
        security.putBoolean(KEY_IS_SELECT_LOG_IN_METHOD, true)
    }

    fun isSelectedLogInMethod(): Boolean {
        return security.getBoolean(KEY_IS_SELECT_LOG_IN_METHOD, false)
    }

    fun clearSelectedLogInMethod() {
        security.remove(KEY_IS_SELECT_LOG_IN_METHOD)
    }

    /**
     * Duplicates are not filtered: with ["a"] stored, adding "a" stores ["a", "a"].
     */
    fun addLoggedInUsername(username: String) {
        val usernameList = getAllLoggedInUsernameList()
        usernameList.add(username)
        security.putList(KEY_ALL_LOGGED_IN_USERNAME, usernameList)
    }

    fun getAllLoggedInUsernameList(): ArrayList<String> {
        val json = security.getString(KEY_ALL_LOGGED_IN_USERNAME, null)
        val type = object : TypeToken<ArrayList<String>>() {}.type
        // Null or empty stored JSON yields a fresh empty list instead of null, so
        // addLoggedInUsername can append to it directly.
        return if (!json.isNullOrEmpty()) {
            gson.fromJson(json, type)
        } else {
            arrayListOf()
        }
    }

    fun clearAllLoggedInUsernameList() {
        security.remove(KEY_ALL_LOGGED_IN_USERNAME)
    }

    companion object {
        const val KEY_USERNAME =
            "com.cylatra.easyapp.android.db.hawk.credential_preference.username"
        const val KEY_PASSWORD =
            "com.cylatra.easyapp.android.db.hawk.credential_preference.password"
        const val KEY_IS_SELECT_LOG_IN_METHOD =
            "com.cylatra.easyapp.android.db.hawk.credential_preference.is_select_log_in_method"
        const val KEY_ALL_LOGGED_IN_USERNAME =
            "com.cylatra.easyapp.android.db.hawk.credential_preference.all_logged_in_username"
    }
}
