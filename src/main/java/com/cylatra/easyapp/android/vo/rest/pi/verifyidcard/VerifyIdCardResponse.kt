/*
 * Top-level reply with result code, description and developer message; parameters sit at
 * data.data.executeServiceResponse.returnData.parameter.parameterList.
 */
package com.cylatra.easyapp.android.vo.rest.pi.verifyidcard

import com.google.gson.annotations.SerializedName

data class VerifyIdCardResponse(
    @SerializedName("resultCode")
    var resultCode: String?,
    @SerializedName("resultDescription")
    var resultDescription: String?,
    @SerializedName("developerMessage")
    var developerMessage: String?,
    @SerializedName("data")
    var data: VerifyIdCardData?
)
