package com.cylatra.easyapp.android.vo.rest.pioffline.Inquirysim

import com.google.gson.annotations.SerializedName

/**
 * Only the first resource item is read.
 */
data class InquirySimData(
    @SerializedName("responseHeader")
    var responseHeader: ResponseHeaderItem?,
    @SerializedName("resourceItemList")
    var resourceItemList: List<ResourceItemList>?
)
