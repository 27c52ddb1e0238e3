/*
 * Keeps one selected AscAccount under a single key. Saving passes it to the store's generic put,
 * reading takes the raw string from encryptPref and parses it as JSON with a new Gson, and
 * clearing removes the key.
 */
package com.cylatra.easyapp.android.db.hawk

import com.google.gson.GsonBuilder
import com.cylatra.easyapp.android.db.hawk.base.BasePreference
import com.cylatra.easyapp.android.vo.ui.menu.AscAccount

class SelectedAscCodePreference(private val security: BasePreference) {
    companion object {
        const val KEY_SELECTED_ASC_CODE = "com.cylatra.easyapp.android.db.hawk.asc_code.selected_asc_code"
    }

    fun saveSelectedAscCode(ascAccount: AscAccount?) {
        security.put(KEY_SELECTED_ASC_CODE, ascAccount)
    }

    fun getSelectedAscCode(): AscAccount? {
        val json = security.encryptPref.getString(KEY_SELECTED_ASC_CODE, null)
        val gson = GsonBuilder().create()
        // Gives null when nothing has been saved.
        return gson.fromJson(json, AscAccount::class.java)
    }

    fun clearSelectedAscCode() {
        return security.remove(KEY_SELECTED_ASC_CODE)
    }
}
