package com.cylatra.easyapp.android.vo.rest.termcondition

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * needAccept "Y" means the terms must be accepted.
 */
@Parcelize
data class CheckTermConditionResponse(
    @SerializedName("needAccept")
    var needAccept: String?
) : Parcelable
