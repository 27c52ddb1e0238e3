/*
 * Links the "return" object to its "ParameterList" wrapper, null when absent.
 */
package com.cylatra.easyapp.android.vo.rest.pi.verifyidcard

import com.google.gson.annotations.SerializedName

data class ExecuteServiceReturnData(
    @SerializedName("ParameterList")
    var parameter: ParameterWrapper?
)
