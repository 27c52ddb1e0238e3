/*
 * Gson model for one number's nullable numberState string.
 */
package com.cylatra.easyapp.android.vo.rest.pioffline.inquirynumber

import com.google.gson.annotations.SerializedName

data class MobileNoResponseList (
    @SerializedName("numberState")
    var numberState: String?
)
