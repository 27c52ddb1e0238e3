/*
 * Gson-serialized device description, written under the JSON keys device_os, device_version and
 * udid.
 */
package com.cylatra.easyapp.android.ui.webview.device

import com.google.gson.annotations.SerializedName

data class DeviceInfo(
    @SerializedName("device_os")
    val os: String,
    @SerializedName("device_version")
    val version: String,
    @SerializedName("udid")
    val uuid: String
)
