/*
 * Gson target for an error payload; each field defaults to null, so a key missing from the JSON
 * stays null.
 */
package com.cylatra.easyapp.android.vo.rest.pi.simtype

import com.google.gson.annotations.SerializedName

data class GetSimTypeErrorData(
    @SerializedName("resultCode")           val resultCode: String? = null,
    @SerializedName("developerMessage")     val developerMessage: String? = null,
    @SerializedName("detail")               val detail: GetSimTypeErrorDetail? = null
)
