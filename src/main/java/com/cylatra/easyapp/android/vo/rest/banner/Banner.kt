package com.cylatra.easyapp.android.vo.rest.banner

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * One banner; image is the picture URL, typeId its kind (2 is shown).
 */
@Parcelize
data class Banner(
    @SerializedName("typeId")
    var typeId: Int,
    @SerializedName("image")
    var image: String?
) : Parcelable
