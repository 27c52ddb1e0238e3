package com.cylatra.easyapp.android.vo.rest.banner

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * One banner; image is the picture URL.
 */
@Parcelize
data class Banner(
    @SerializedName("image")
    var image: String?
) : Parcelable
