/*
 * Gson maps a REST reply envelope onto this holder, where data is a list of T and any key missing
 * from the JSON stays null.
 */
package com.cylatra.easyapp.android.vo.rest.core

import com.google.gson.annotations.SerializedName

data class DataListResponse<T>(

        @SerializedName("resultCode")
        val resultCode: String?,

        @SerializedName("resultDescription")
        val resultDescription: String?,

        @SerializedName("developerMessage")
        val developerMessage: String?,

        @SerializedName("data")
        val data: ArrayList<T>?

)
