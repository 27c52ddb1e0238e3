/*
 * Wraps a Gson-parsed reply: a result code, two messages and a CategoryLocation payload, each of
 * which may be null.
 */
package com.cylatra.easyapp.android.vo.rest.menu

import com.google.gson.annotations.SerializedName

data class MenuResponse(
    @SerializedName("resultCode")
    val resultCode: String?,
    @SerializedName("resultDescription")
    val resultDescription: String?,
    @SerializedName("developerMessage")
    val developerMessage: String?,
    @SerializedName("data")
    val data: CategoryLocation?
)
