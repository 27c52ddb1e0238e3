/*
 * Gson model of an error detail. The JSON keys errorMsg and returnMsg map to errorMessage and
 * returnMessage, and any missing key leaves its field null.
 */
package com.cylatra.easyapp.android.vo.rest

import com.google.gson.annotations.SerializedName

data class ErrorData(
    @SerializedName("resultCode")
    val resultCode: String? = null,
    @SerializedName("developerMessage")
    val developerMessage: String? = null,
    @SerializedName("errorMsg")
    val errorMessage: String? = null,
    @SerializedName("returnCode")
    val returnCode: String? = null,
    @SerializedName("returnMsg")
    val returnMessage: String? = null
)
