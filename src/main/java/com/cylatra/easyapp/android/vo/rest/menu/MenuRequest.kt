/*
 * Carries the five values of a menu request, which Gson serializes under the annotated keys, and
 * lets them pass through a Parcel. The secondary constructor reads the five strings in the same
 * order that writeToParcel writes them, so reordering either side assigns values to the wrong
 * fields.
 */
package com.cylatra.easyapp.android.vo.rest.menu

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * The properties are var, so each value can be reassigned after the object is built.
 */
data class MenuRequest(
    @SerializedName("language")
    var language: String?,
    @SerializedName("os")
    var os: String?,
    @SerializedName("ascCode")
    var ascCode: String?,
    @SerializedName("locationCode")
    var locationCode: String?,
    @SerializedName("role")
    var role: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(language)
        parcel.writeString(os)
        parcel.writeString(ascCode)
        parcel.writeString(locationCode)
        parcel.writeString(role)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MenuRequest> {
        override fun createFromParcel(parcel: Parcel): MenuRequest {
            return MenuRequest(parcel)
        }

        override fun newArray(size: Int): Array<MenuRequest?> {
            return arrayOfNulls(size)
        }
    }
}
