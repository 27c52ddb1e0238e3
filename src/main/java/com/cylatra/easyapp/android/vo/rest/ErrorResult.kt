/*
 * Gson model of an error response: result code, description and developer message, plus the nested
 * ErrorData read from the JSON key errors.
 */
package com.cylatra.easyapp.android.vo.rest

import com.google.gson.annotations.SerializedName

data class ErrorResult(
    @SerializedName("resultCode")
    val resultCode: String? = null,
    @SerializedName("resultDescription")
    val resultDescription: String? = null,
    @SerializedName("developerMessage")
    val developerMessage: String? = null,
    @SerializedName("errors")
    val error: ErrorData? = null
)
