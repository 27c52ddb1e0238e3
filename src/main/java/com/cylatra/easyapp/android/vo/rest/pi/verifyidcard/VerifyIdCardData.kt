/*
 * Inner "data" layer linking VerifyIdCardResponse to the ExecuteServiceResponse wrapper.
 */
package com.cylatra.easyapp.android.vo.rest.pi.verifyidcard

import com.google.gson.annotations.SerializedName

data class VerifyIdCardData(
    @SerializedName("data")
    var data: ExecuteServiceWrapper?
)
