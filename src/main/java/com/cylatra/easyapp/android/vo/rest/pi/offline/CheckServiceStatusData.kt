/*
 * Wraps the ServiceStatus object that the status reply carries under the "resp" key.
 */
package com.cylatra.easyapp.android.vo.rest.pi.offline

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CheckServiceStatusData(
    @SerializedName("resp")
    var resp: ServiceStatus?
) : Parcelable
