/*
 * Carries the mobileLocation key of an error's detail object, null when absent.
 */
package com.cylatra.easyapp.android.vo.rest.pi.simtype

import com.google.gson.annotations.SerializedName

data class GetSimTypeErrorDetail(
        @SerializedName("mobileLocation")       val mobileLocation: String? = null
)
