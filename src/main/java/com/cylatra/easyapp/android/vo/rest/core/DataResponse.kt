/*
 * Same envelope, but data holds a single T. Gson fills each field by its SerializedName key and
 * leaves absent keys null.
 */
package com.cylatra.easyapp.android.vo.rest.core

import com.google.gson.annotations.SerializedName

data class DataResponse<T>(

        @SerializedName("resultCode")
        val resultCode: String?,

        @SerializedName("resultDescription")
        val resultDescription: String?,

        @SerializedName("developerMessage")
        val developerMessage: String?,

        @SerializedName("data")
        val data: T?

)
