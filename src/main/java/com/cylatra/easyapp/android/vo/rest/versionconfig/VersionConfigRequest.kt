/*
 * Holds the body of the version config query: a query type and a key, each sent under its
 * SerializedName key.
 */
package com.cylatra.easyapp.android.vo.rest.versionconfig

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class VersionConfigRequest(
    @SerializedName("queryType")
    var queryType: String?,
    @SerializedName("key")
    var key: String?
) : Parcelable
