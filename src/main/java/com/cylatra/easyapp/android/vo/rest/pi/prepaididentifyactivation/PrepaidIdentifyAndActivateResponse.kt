package com.cylatra.easyapp.android.vo.rest.pi.prepaididentifyactivation

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Only resultCode is read; "20000" means success.
 */
@Parcelize
data class PrepaidIdentifyAndActivateResponse(
    @SerializedName("resultCode")
    var resultCode: String?,
    @SerializedName("resultDescription")
    var resultDescription: String?,
    @SerializedName("developerMessage")
    var developerMessage: String?
) : Parcelable
