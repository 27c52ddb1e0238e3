/*
 * Holds one data-privacy access log entry as Gson reads or writes it. @Parcelize generates a
 * Parcelable implementation from the constructor properties, so the entry can travel between
 * Android components.
 */
package com.cylatra.easyapp.android.vo.rest.dataprivacy

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Every property is a nullable var, so absent JSON keys stay null and callers can change the entry
 * in place. The keys __v and _id map to version and id.
 */
@Parcelize
data class AddDataPrivacyLogData(

    @SerializedName("__v")
    var version: Int?,

    @SerializedName("userName")
    var userName: String?,

    @SerializedName("referenceType")
    var referenceType: String?,

    @SerializedName("referenceNumber")
    var referenceNumber: String?,

    @SerializedName("function")
    var function: String?,

    @SerializedName("dataPrivacyField")
    var dataPrivacyField: String?,

    @SerializedName("sqlStatement")
    var sqlStatement: String?,

    @SerializedName("accessDate")
    var accessDate: String?,

    @SerializedName("system")
    var system: String?,

    @SerializedName("accessDataBase")
    var accessDataBase: String?,

    @SerializedName("dataPrivacyMaskingValue")
    var dataPrivacyMaskingValue: String?,

    @SerializedName("caNumber")
    var caNumber: String?,

    @SerializedName("timestamp")
    var timestamp: String?,

    @SerializedName("_id")
    var id: String?

) : Parcelable
