/*
 * Request body for a face comparison that sends card and selfie image strings together with an ID
 * card number and a channel type. Gson writes each property under its SerializedName key, so the
 * Kotlin names cardImageData and faceImageData differ from the JSON keys. For Parcel transport,
 * writeToParcel and the Parcel constructor must move the four strings in the same order.
 */
package com.cylatra.easyapp.android.vo.rest.pi.compareface

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CompareFaceRequest constructor(
    @SerializedName("cardBase64Imgs")
    var cardImageData: String?,
    @SerializedName("selfieBase64Imgs")
    var faceImageData: String?,
    @SerializedName("idCardNo")
    var idCardNo: String?,
    @SerializedName("channelType")
    var channelType: String?
): Parcelable {
    /**
     * The four reads follow writeToParcel's order (card, selfie, idCardNo, channel); a mismatch
     * would put each value in the wrong field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cardImageData)
        parcel.writeString(faceImageData)
        parcel.writeString(idCardNo)
        parcel.writeString(channelType)
    }

    /**
     * Zero, because the parcel carries only strings and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CompareFaceRequest> {
        override fun createFromParcel(parcel: Parcel): CompareFaceRequest {
            return CompareFaceRequest(parcel)
        }

        /**
         * Elements start as null until the framework fills them.
         */
        override fun newArray(size: Int): Array<CompareFaceRequest?> {
            return arrayOfNulls(size)
        }
    }
}
