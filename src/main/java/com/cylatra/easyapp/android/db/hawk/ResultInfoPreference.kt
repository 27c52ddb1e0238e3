/*
 * Stores one ResultInfo under a single key through the store's generic put. It rebuilds the object
 * by reading the raw string from encryptPref and parsing it as JSON with Gson.
 */
package com.cylatra.easyapp.android.db.hawk

import com.google.gson.GsonBuilder
import com.cylatra.easyapp.android.db.hawk.base.BasePreference
import com.cylatra.easyapp.android.vo.ui.resultinfo.ResultInfo

class ResultInfoPreference(private val security: BasePreference) {
    companion object {
        const val KEY_RESULT_INFO = "com.cylatra.easyapp.android.db.hawk.menu.result_info"
    }

    fun saveResultInfoList(billingAccountList: ResultInfo?) {
        security.put(KEY_RESULT_INFO, billingAccountList)
    }

    fun getResultInfoList(): ResultInfo? {
        // If nothing is stored, the string is null, and Gson returns null for it.
        val json = security.encryptPref.getString(KEY_RESULT_INFO, null)
        val gson = GsonBuilder().create()
        return gson.fromJson(json, ResultInfo::class.java)
    }

    fun clearResultInfoList() {
        return security.remove(KEY_RESULT_INFO)
    }
}
