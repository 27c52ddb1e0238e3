/*
 * Holds one redirect target's login URL and plain URL, each nullable, as read by Gson.
 */
package com.cylatra.easyapp.android.db.room.item

import com.google.gson.annotations.SerializedName

data class RedirectListItem(
  @SerializedName("urlLogin") val urlLogin: String?,
  @SerializedName("url") val url: String?
)
