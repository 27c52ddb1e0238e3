/*
 * Holds the body of the mobile number limit check. It is keyed by the customer's ID card, the
 * user, the location and the document type, each sent under its SerializedName key.
 */
package com.cylatra.easyapp.android.vo.rest.pi.mobilenumber

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CheckLimitMobileNumberRequest(
    @SerializedName("idCard")
    var idCard: String?,
    @SerializedName("userName")
    var userName: String?,
    @SerializedName("locationCode")
    var locationCode: String?,
    @SerializedName("documentType")
    var documentType: String?
) : Parcelable
