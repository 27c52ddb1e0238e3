/*
 * Caches a single CustomerInfo object under one key. Save passes it to BasePreference.put, the
 * getter reads the raw string straight from encryptPref and parses it with a fresh Gson, and clear
 * removes the key.
 */
package com.cylatra.easyapp.android.db.hawk

import com.google.gson.GsonBuilder
import com.cylatra.easyapp.android.db.hawk.base.BasePreference
import com.cylatra.easyapp.android.vo.rest.newregister.validate.customer.CustomerInfo

class CustomerInfoPreference(
    private val security: BasePreference
) {

    fun saveCustomerInfo(homeInfo: CustomerInfo?) {
        security.put(KEY_CUSTOMER_INFO, homeInfo)
    }

    /**
     * With nothing saved, Gson gets null JSON and returns null.
     */
    fun getCustomerInfo(): CustomerInfo? {
        // Reads the key that saveCustomerInfo writes, going straight to encryptPref.
        val json = security.encryptPref.getString(KEY_CUSTOMER_INFO, null)
        return GsonBuilder().create().fromJson(json, CustomerInfo::class.java)
    }

    fun clearCustomerInfo() {
        security.remove(KEY_CUSTOMER_INFO)
    }

    companion object {
        const val KEY_CUSTOMER_INFO =
            "com.cylatra.easyapp.android.db.hawk.menu.customer_info"
    }
}
