/*
 * Holds the body of the offline SIM inquiry, which sends the customer's ID card number and the
 * user name.
 */
package com.cylatra.easyapp.android.vo.rest.pioffline.Inquirysim

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class InquirySimRequest(
    @SerializedName("idCard")
    var idCard: String?,
    @SerializedName("userName")
    var userName: String?
) : Parcelable
