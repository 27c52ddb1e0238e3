/*
 * Result of saving registration images. It has no data field, so it carries only the result code,
 * description and developer message.
 */
package com.cylatra.easyapp.android.vo.rest.newregister.image

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SaveNewRegistrationImageResponse(
    @SerializedName("resultCode")
    var resultCode: String?,
    @SerializedName("resultDescription")
    var resultDescription: String?,
    @SerializedName("developerMessage")
    var developerMessage: String?
) : Parcelable
