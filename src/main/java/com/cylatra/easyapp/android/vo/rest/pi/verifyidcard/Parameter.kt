/*
 * Name/value pair taken from the JSON keys "Item" and "Value".
 */
package com.cylatra.easyapp.android.vo.rest.pi.verifyidcard

import com.google.gson.annotations.SerializedName

data class Parameter(
    @SerializedName("Item")
    var name: String?,
    @SerializedName("Value")
    var value: String?
)
