/*
 * A nullable reTransmit header, separate from the same-named Inquirysim class.
 */
package com.cylatra.easyapp.android.vo.rest.pioffline.inquirynumber

import com.google.gson.annotations.SerializedName

data class ResponseHeaderItem(
    @SerializedName("reTransmit")
    var reTransmit: String?
)
