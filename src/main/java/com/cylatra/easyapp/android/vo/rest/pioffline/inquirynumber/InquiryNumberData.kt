/*
 * Gson model for the data block of an inquiry-number reply.
 */
package com.cylatra.easyapp.android.vo.rest.pioffline.inquirynumber

import com.google.gson.annotations.SerializedName

/**
 * Either the header or the resource list may be null when the JSON omits it.
 */
data class InquiryNumberData (
    @SerializedName("responseHeader")
    var responseHeader: ResponseHeaderItem?,
    @SerializedName("resourceItemList")
    var resourceItemList: List<ResourceItemList>?
)
