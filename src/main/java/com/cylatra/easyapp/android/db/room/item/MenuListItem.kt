/*
 * Holds one menu entry read from JSON by Gson, with each property bound to its same-named key and
 * a nested list of redirect targets.
 */
package com.cylatra.easyapp.android.db.room.item

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * Priority and both flags stay raw strings, so callers must parse them.
 */
data class MenuListItem(
  @SerializedName("name") val name: String?,
  @SerializedName("priority") val priority: String?,
  @SerializedName("icon") val icon: String?,
  @SerializedName("type") val type: String?,
  @SerializedName("redirect") val redirect: ArrayList<RedirectListItem>?,
  @SerializedName("menuList") val menuList: ArrayList<MenuListInItem>? = null,
  @SerializedName("isMainMenu") val isMainMenu: String?,
  @SerializedName("isNewest") val isNewest: String?
)
