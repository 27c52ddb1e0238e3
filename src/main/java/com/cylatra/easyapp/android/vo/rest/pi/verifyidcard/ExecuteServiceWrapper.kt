/*
 * Reads the "ExecuteServiceResponse" object nested under VerifyIdCardData's "data" key.
 */
package com.cylatra.easyapp.android.vo.rest.pi.verifyidcard

import com.google.gson.annotations.SerializedName

data class ExecuteServiceWrapper(
    @SerializedName("ExecuteServiceResponse")
    var executeServiceResponse: ExecuteServiceResponse?
)
