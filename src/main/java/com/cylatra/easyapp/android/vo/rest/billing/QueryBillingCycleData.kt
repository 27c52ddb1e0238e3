/*
 * Wraps the billCycles JSON array as a list that stays null when the key is absent.
 */
package com.cylatra.easyapp.android.vo.rest.billing

import com.google.gson.annotations.SerializedName

data class QueryBillingCycleData(
    @SerializedName("billCycles")var billCycleList:List<BillingCycle>?
)
