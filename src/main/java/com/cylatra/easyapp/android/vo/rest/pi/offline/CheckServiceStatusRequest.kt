/*
 * Holds the body of the service status check, which names only the platform under the "platform"
 * key.
 */
package com.cylatra.easyapp.android.vo.rest.pi.offline

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CheckServiceStatusRequest(
    @SerializedName("platform")
    var platform: String?
) : Parcelable
