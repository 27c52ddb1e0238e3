/*
 * Maps a result code, description and developer message, plus a data field that Gson reads only as
 * a string.
 */
package com.cylatra.easyapp.android.vo.rest.billing

import com.google.gson.annotations.SerializedName

data class GetBillingCycleResponse(
    @SerializedName("resultCode") var resultCode:String?,
    @SerializedName("resultDescription") var resultDescription:String?,
    @SerializedName("developerMessage") var developerMessage:String?,
    @SerializedName("data") var data:String?
)
