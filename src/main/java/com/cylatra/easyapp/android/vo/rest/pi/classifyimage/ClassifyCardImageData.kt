package com.cylatra.easyapp.android.vo.rest.pi.classifyimage

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * result is the card type code.
 */
@Parcelize
data class ClassifyCardImageData(
    @SerializedName("result")
    var result: Int?
) : Parcelable
