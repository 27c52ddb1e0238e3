package com.cylatra.easyapp.android.vo.rest.pi.offline

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * isOnline false switches the app to offline mode.
 */
@Parcelize
data class ServiceStatus(
    @SerializedName("isOnline")
    var isOnline: Boolean,
    @SerializedName("level")
    var level: String?
) : Parcelable
