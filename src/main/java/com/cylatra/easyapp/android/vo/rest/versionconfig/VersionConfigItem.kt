/*
 * Represents one entry of the version config list. It carries only the version string, which is
 * null if absent.
 */
package com.cylatra.easyapp.android.vo.rest.versionconfig

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class VersionConfigItem(
    @SerializedName("version")
    var version: String?
) : Parcelable
