package com.cylatra.easyapp.android.vo.rest.location

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Callers pass the values in this order.
 */
@Parcelize
data class SaveLatLngRequest(
    @SerializedName("userName")
    var userName: String?,
    @SerializedName("averageCode")
    var averageCode: String?,
    @SerializedName("userLevel")
    var userLevel: String?,
    @SerializedName("role")
    var role: String?,
    @SerializedName("latitude")
    var latitude: String?,
    @SerializedName("longitude")
    var longitude: String?,
    @SerializedName("orderName")
    var orderName: String?,
    @SerializedName("source")
    var source: String?,
    @SerializedName("ipAddress")
    var ipAddress: String?,
    @SerializedName("MACAddress")
    var MACAddress: String?,
    @SerializedName("deviceName")
    var deviceName: String?,
    @SerializedName("androidVersion")
    var androidVersion: String?,
    @SerializedName("appVersion")
    var appVersion: String?
) : Parcelable
