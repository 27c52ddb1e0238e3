/*
 * Holds the "Parameter" array of name/value pairs at the innermost level.
 */
package com.cylatra.easyapp.android.vo.rest.pi.verifyidcard

import com.google.gson.annotations.SerializedName

data class ParameterWrapper(
    @SerializedName("Parameter")
    var parameterList: List<Parameter>
)
