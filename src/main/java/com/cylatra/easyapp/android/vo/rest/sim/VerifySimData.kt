/*
 * Holds what the SIM check reports: the mobile number tied to the serial, that number's status and
 * its prepaid charge type.
 */
package com.cylatra.easyapp.android.vo.rest.sim

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class VerifySimData(
    @SerializedName("mobileNo")
    var mobileNo: String?,
    @SerializedName("mobileStatus")
    var mobileStatus: String?,
    @SerializedName("prepChargeType")
    var prepChargeType: String?
) : Parcelable
