/*
 * Gson model of an error response with only result code, description and developer message. Keys
 * absent from the JSON leave their fields null.
 */
package com.cylatra.easyapp.android.vo.rest

import com.google.gson.annotations.SerializedName

data class ErrorResultBase(
    @SerializedName("resultCode")
    val resultCode: String? = null,
    @SerializedName("resultDescription")
    val resultDescription: String? = null,
    @SerializedName("developerMessage")
    val developerMessage: String? = null
)
