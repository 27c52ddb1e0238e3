/*
 * Request body for a face comparison that carries only the card and selfie image strings, mapped
 * by Gson to the cardBase64Imgs and selfieBase64Imgs keys. The Parcel constructor and
 * writeToParcel move the two strings in the same fixed order so the request survives passing
 * through a Parcel.
 */
package com.cylatra.easyapp.android.vo.rest.pi.compareface

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CompareFaceOfflineRequest constructor (
    @SerializedName("cardBase64Imgs")
    var cardImageData: String?,
    @SerializedName("selfieBase64Imgs")
    var faceImageData: String?
): Parcelable {
    /**
     * Reads in the order writeToParcel writes (card first, then selfie), and null strings come
     * back as null to fit the nullable types.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cardImageData)
        parcel.writeString(faceImageData)
    }

    /**
     * No file descriptors are written, so this returns zero.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CompareFaceOfflineRequest> {
        override fun createFromParcel(parcel: Parcel): CompareFaceOfflineRequest {
            return CompareFaceOfflineRequest(parcel)
        }

        /**
         * Returns an array of nulls for the framework to fill.
         */
        override fun newArray(size: Int): Array<CompareFaceOfflineRequest?> {
            return arrayOfNulls(size)
        }
    }
}
