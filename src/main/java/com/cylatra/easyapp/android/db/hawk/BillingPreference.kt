/*
 * Keeps three billing lists (accounts, net extreme data and convergent data) in the shared
 * BasePreference store, each under its own fixed key. Every save hands its list to putList. Every
 * getter reads the same key back as a JSON string and rebuilds the list with this class's Gson and
 * a TypeToken. Every clear removes the key. The three lists are independent, so no call order
 * between them is needed.
 */
package com.cylatra.easyapp.android.db.hawk

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cylatra.easyapp.android.db.hawk.base.BasePreference
import com.cylatra.easyapp.android.vo.rest.billing.account.BillingAccount
import com.cylatra.easyapp.android.vo.rest.billing.cvg.BillingConvergent
import com.cylatra.easyapp.android.vo.rest.billing.netextreme.GetBillingNetExtremeData

class BillingPreference(
    private val security: BasePreference
) {
    /**
     * One Gson instance serves all three getters, and it is public, so callers can use it too.
     */
    val gson = Gson()

    fun saveBillingAccountList(billingAccountList: ArrayList<BillingAccount>?) {
        security.putList(KEY_BILLING_ACCOUNT_LIST, billingAccountList)
    }

    /**
     * Gson returns null for a null JSON string, so nothing stored or cleared means null here.
     */
    fun getBillingAccountList(): ArrayList<BillingAccount>? {
        val json = security.getString(KEY_BILLING_ACCOUNT_LIST, null)
        // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
        // builds BillingAccount objects rather than generic maps. Because its element type is
        // nullable, null entries in the JSON come back as null elements.
        val type = object : TypeToken<ArrayList<BillingAccount?>>() {}.type
        return gson.fromJson(json, type)
    }

    fun clearBillingAccountList() {
        security.remove(KEY_BILLING_ACCOUNT_LIST)
    }

    fun saveBillingNetExtreme(response: ArrayList<GetBillingNetExtremeData>?) {
        security.putList(KEY_BILLING_NET_EXTREME, response)
    }

    /**
     * Same read path as getBillingAccountList: null when the key is absent or cleared, otherwise
     * the parsed list.
     */
    fun getBillingNetExtreme(): ArrayList<GetBillingNetExtremeData>? {
        val json = security.getString(KEY_BILLING_NET_EXTREME, null)
        val type = object : TypeToken<ArrayList<GetBillingNetExtremeData?>>() {}.type
        return gson.fromJson(json, type)
    }

    fun clearBillingNetExtreme() {
        security.remove(KEY_BILLING_NET_EXTREME)
    }

    fun saveBillingConvergentList(billingConvergentList: ArrayList<BillingConvergent>?) {
        security.putList(KEY_BILLING_CONVERGENT_LIST, billingConvergentList)
    }

    fun getBillingConvergentList(): ArrayList<BillingConvergent>? {
        val json = security.getString(KEY_BILLING_CONVERGENT_LIST, null)
        val type = object : TypeToken<ArrayList<BillingConvergent?>>() {}.type
        return gson.fromJson(json, type)
    }

    fun clearBillingConvergentList() {
        security.remove(KEY_BILLING_CONVERGENT_LIST)
    }

    /**
     * Keys are namespaced strings; changing one leaves data saved under the old key unread.
     */
    companion object {
        const val KEY_BILLING_ACCOUNT_LIST =
            "com.cylatra.easyapp.android.db.hawk.menu.billing_account_list"
        const val KEY_BILLING_NET_EXTREME =
            "com.cylatra.easyapp.android.db.hawk.menu.billing_net_extreme"
        const val KEY_BILLING_CONVERGENT_LIST =
            "com.cylatra.easyapp.android.db.hawk.menu.billing_convergent_list"
    }

}
