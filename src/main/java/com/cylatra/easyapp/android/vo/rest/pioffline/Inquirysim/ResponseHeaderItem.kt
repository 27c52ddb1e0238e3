/*
 * Gson model holding one nullable reTransmit string from a reply header.
 */
package com.cylatra.easyapp.android.vo.rest.pioffline.Inquirysim

import com.google.gson.annotations.SerializedName

data class ResponseHeaderItem(
    @SerializedName("reTransmit")
    var reTransmit: String?
)
