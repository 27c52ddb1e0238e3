package com.cylatra.easyapp.android.vo.rest.versionconfig

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Only the first entry is read.
 */
@Parcelize
data class VersionConfigData(
    @SerializedName("resp")
    var resp: List<VersionConfigItem>?
) : Parcelable
