/*
 * Request body for a face comparison that sends card and selfie images plus a channel type, but no
 * ID card number. Gson writes the properties under the JSON keys in their SerializedName
 * annotations. writeToParcel and the Parcel constructor carry the same three strings so an
 * instance can be passed between Android components.
 */
package com.cylatra.easyapp.android.vo.rest.pi.compareface

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CompareFaceNonIdRequest constructor(
    @SerializedName("cardBase64Imgs")
    var cardImageData: String?,
    @SerializedName("selfieBase64Imgs")
    var faceImageData: String?,
    @SerializedName("channelType")
    var channelType: String?
): Parcelable {
    /**
     * Reads the strings in the order writeToParcel writes them (card, selfie, channel), so
     * changing one order without the other swaps the fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cardImageData)
        parcel.writeString(faceImageData)
        parcel.writeString(channelType)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CompareFaceNonIdRequest> {
        override fun createFromParcel(parcel: Parcel): CompareFaceNonIdRequest {
            return CompareFaceNonIdRequest(parcel)
        }

        /**
         * Slots start as null, which the array's nullable element type allows.
         */
        override fun newArray(size: Int): Array<CompareFaceNonIdRequest?> {
            return arrayOfNulls(size)
        }
    }
}
