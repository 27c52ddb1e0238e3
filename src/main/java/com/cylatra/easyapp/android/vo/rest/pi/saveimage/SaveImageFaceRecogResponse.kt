package com.cylatra.easyapp.android.vo.rest.pi.saveimage

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * data is not nullable because the repository hands it on as the result.
 */
@Parcelize
data class SaveImageFaceRecogResponse(
    @SerializedName("resultCode")
    var resultCode: String?,
    @SerializedName("resultDescription")
    var resultDescription: String?,
    @SerializedName("developerMessage")
    var developerMessage: String?,
    @SerializedName("data")
    var data: SaveImageFaceRecogData
) : Parcelable
