package com.cylatra.easyapp.android.vo.rest.dataprivacy

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Callers build it positionally in this order and then append to dataPrivacyField and
 * dataPrivacyMaskingValue, so those two lists stay paired.
 */
@Parcelize
data class LogData(
    @SerializedName("userID")
    var userID: String?,
    @SerializedName("locationCode")
    var locationCode: String?,
    @SerializedName("subjectType")
    var subjectType: String?,
    @SerializedName("subjectValue")
    var subjectValue: String?,
    @SerializedName("jobDescription")
    var jobDescription: String?,
    @SerializedName("dataPrivacyField")
    var dataPrivacyField: String?,
    @SerializedName("dataRefID")
    var dataRefID: String?,
    @SerializedName("date")
    var date: String?,
    @SerializedName("channel")
    var channel: String?,
    @SerializedName("subjectID")
    var subjectID: String?,
    @SerializedName("dataPrivacyMaskingValue")
    var dataPrivacyMaskingValue: String?,
    @SerializedName("caId")
    var caId: String?
) : Parcelable
