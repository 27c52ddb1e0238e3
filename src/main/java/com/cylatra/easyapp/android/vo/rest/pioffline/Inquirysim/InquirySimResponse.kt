/*
 * Holds the offline SIM inquiry reply as Gson reads it. Unlike the Parcelize replies, it does not
 * implement Parcelable, so it can't be written to a Parcel as it is.
 */
package com.cylatra.easyapp.android.vo.rest.pioffline.Inquirysim

import com.google.gson.annotations.SerializedName

data class InquirySimResponse(
    @SerializedName("resultCode")
    var resultCode: String?,
    @SerializedName("resultDescription")
    var resultDescription: String?,
    @SerializedName("developerMessage")
    var developerMessage: String?,
    @SerializedName("data")
    var data: InquirySimData?
)
