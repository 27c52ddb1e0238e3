/*
 * Gson model for one resource item, holding its id, status and per-number states.
 */
package com.cylatra.easyapp.android.vo.rest.pioffline.inquirynumber

import com.google.gson.annotations.SerializedName

/**
 * The list may be null, and so may each entry in it.
 */
data class ResourceItemList(
    @SerializedName("resourceItemId")
    var resourceItemId: String?,
    @SerializedName("resourceItemStatus")
    var resourceItemStatus: String?,
    @SerializedName("mobileNoResponseList")
    var mobileNoResponseList: List<MobileNoResponseList?>?
)
