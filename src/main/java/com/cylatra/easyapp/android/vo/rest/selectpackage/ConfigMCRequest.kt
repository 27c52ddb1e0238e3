/*
 * Request body for fetching a config, in which Gson serialises both fields and each defaults to an
 * empty string.
 */
package com.cylatra.easyapp.android.vo.rest.selectpackage

import com.google.gson.annotations.SerializedName

data class ConfigMCRequest(
		@SerializedName("operation")
		val operation: String? = "",
		@SerializedName("nameconfig")
		val nameconfig: String? = ""
)
