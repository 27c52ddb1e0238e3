package com.cylatra.easyapp.android.vo.rest.pioffline.Inquirysim

import com.google.gson.annotations.SerializedName

/**
 * A status of "Success" means the SIM was found.
 */
data class ResourceItemList(
    @SerializedName("resourceItemStatus")
    var resourceItemStatus: String?,
    @SerializedName("simSerialNoResponseList")
    var simSerialNoResponseList: List<SimSerialNoResponseList?>?
)
