/*
 * Menu entry deserialized by Gson from the keys in @SerializedName; priority, isMainMenu and
 * isNewest are kept as strings, and redirect and menuList may be null.
 */
package com.cylatra.easyapp.android.db.room.item

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MenuListInItem(

	@SerializedName("name")
	val name: String?,

	@SerializedName("priority")
	val priority: String?,

	@SerializedName("icon")
	val icon: String?,

	@SerializedName("type")
	val type: String?,

	@SerializedName("redirect")
	val redirect: ArrayList<String>? = null,

	@SerializedName("menuList")
	val menuList: ArrayList<String>? = null,

	@SerializedName("isMainMenu")
	val isMainMenu: String?,

	@SerializedName("isNewest")
	val isNewest: String?
)
