/*
 * Holds the JSON "return" object; Gson leaves returnData null when absent.
 */
package com.cylatra.easyapp.android.vo.rest.pi.verifyidcard

import com.google.gson.annotations.SerializedName

data class ExecuteServiceResponse(
    @SerializedName("return")
    var returnData: ExecuteServiceReturnData?
)
