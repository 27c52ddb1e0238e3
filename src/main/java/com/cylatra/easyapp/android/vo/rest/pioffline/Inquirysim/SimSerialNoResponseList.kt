/*
 * Gson model describing one SIM entry's state, active number and profile system.
 */
package com.cylatra.easyapp.android.vo.rest.pioffline.Inquirysim

import com.google.gson.annotations.SerializedName

/**
 * Property simStatus is filled from the JSON key simState, not simStatus; every field stays null
 * when its key is missing.
 */
data class SimSerialNoResponseList(
    @SerializedName("simState")
    var simStatus: String?,
    @SerializedName("activeMobileNo")
    var activeMobileNo: String?,
    @SerializedName("currentProfileSystem")
    var currentProfileSystem: String?
)
