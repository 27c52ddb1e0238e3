/*
 * Caches one MyGoalSummaryResult under a single key. The save goes through BasePreference.put, and
 * the getter reads that key's string from encryptPref and parses it with a newly built Gson. Clear
 * removes the key, so the getter returns null again.
 */
package com.cylatra.easyapp.android.db.hawk

import com.google.gson.GsonBuilder
import com.cylatra.easyapp.android.db.hawk.base.BasePreference
import com.cylatra.easyapp.android.vo.ui.mygoal.MyGoalSummaryResult

class MyGoalPreference(
    private val security: BasePreference
) {

    fun saveSummaryPayment(summaryPayment: MyGoalSummaryResult?) {
        security.put(KEY_MY_GOAL_SUMMARY_PAYMENT, summaryPayment)
    }

    /**
     * Gson returns null when the key is absent, so callers should expect null.
     */
    fun getSummaryPayment(): MyGoalSummaryResult? {
        val json = security.encryptPref.getString(KEY_MY_GOAL_SUMMARY_PAYMENT, null)
        // A new Gson is built on each call; none is kept between reads.
        return GsonBuilder().create().fromJson(json, MyGoalSummaryResult::class.java)
    }

    fun clearSummaryPayment() {
        security.remove(KEY_MY_GOAL_SUMMARY_PAYMENT)
    }

    companion object {
        const val KEY_MY_GOAL_SUMMARY_PAYMENT =
            "com.cylatra.easyapp.android.db.hawk.menu.summary"
    }
}
