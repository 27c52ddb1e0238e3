/*
 * Holds a location record parsed by Gson from the JSON keys named in each annotation; the
 * categoriesList array becomes categories, a list of Menu trees.
 */
package com.cylatra.easyapp.android.vo.rest.menu

import com.google.gson.annotations.SerializedName

data class CategoryLocation(
    @SerializedName("locationName")
    val locationName: String?,
    @SerializedName("roleUser")
    val roleUser: String?,
    @SerializedName("province")
    val province: String?,
    @SerializedName("amphur")
    val amphur: String?,
    @SerializedName("tumbol")
    val tumbol: String?,
    @SerializedName("zipcode")
    val zipcode: String?,
    @SerializedName("categoriesList")
    val categories: List<Menu>?
)
