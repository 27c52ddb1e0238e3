/*
 * Maps a result code, description and developer message, with data parsed by Gson into a
 * QueryBillingCycleData that holds the cycle list.
 */
package com.cylatra.easyapp.android.vo.rest.billing

import com.google.gson.annotations.SerializedName

data class QueryBillingCycleResponse(
    @SerializedName("resultCode") var resultCode:String?,
    @SerializedName("resultDescription") var resultDescription:String?,
    @SerializedName("developerMessage") var developerMessage:String?,
    @SerializedName("data") var data:QueryBillingCycleData?
)
