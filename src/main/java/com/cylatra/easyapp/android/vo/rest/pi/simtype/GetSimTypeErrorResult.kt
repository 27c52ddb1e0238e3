/*
 * Top-level error body read by Gson; the JSON key errors maps to property error, and each field
 * stays null when its key is absent.
 */
package com.cylatra.easyapp.android.vo.rest.pi.simtype

import com.google.gson.annotations.SerializedName

data class GetSimTypeErrorResult(
        @SerializedName("resultCode")           val resultCode: String? = null,
        @SerializedName("resultDescription")        val resultDescription: String? = null,
        @SerializedName("developerMessage")     val developerMessage: String? = null,
        @SerializedName("errors")               val error: GetSimTypeErrorData? = null
)
