/*
 * Gson envelope for an inquiry-number reply, holding result code, descriptions and the nested
 * data.
 */
package com.cylatra.easyapp.android.vo.rest.pioffline.inquirynumber

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so check data before reading items.
 */
data class InquiryNumberResponse (
    @SerializedName("resultCode")
    var resultCode: String?,
    @SerializedName("resultDescription")
    var resultDescription: String?,
    @SerializedName("developerMessage")
    var developerMessage: String?,
    @SerializedName("data")
    var data: InquiryNumberData?
)
