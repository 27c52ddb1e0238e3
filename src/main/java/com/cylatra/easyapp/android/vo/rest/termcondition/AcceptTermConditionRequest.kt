/*
 * Holds the body of the terms acceptance call, which names the user under the lowercase "username"
 * key.
 */
package com.cylatra.easyapp.android.vo.rest.termcondition

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class AcceptTermConditionRequest(
    @SerializedName("username")
    var username: String?
) : Parcelable
