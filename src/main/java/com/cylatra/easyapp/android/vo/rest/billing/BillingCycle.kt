/*
 * Holds one billing cycle as four nullable strings that Gson maps from the annotated JSON keys.
 */
package com.cylatra.easyapp.android.vo.rest.billing

import com.google.gson.annotations.SerializedName

data class BillingCycle(
    @SerializedName("billCycle")var billCycle: String?,
    @SerializedName("bill")var bill: String?,
    @SerializedName("payDate")var payDate: String?,
    @SerializedName("billDefault")var billDefault: String?
)
