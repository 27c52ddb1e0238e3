/*
 * Holds six nullable strings and passes them between Android components as a Parcelable.
 * writeToParcel and CREATOR read and write by position, so the two must keep the same field order.
 */
package com.cylatra.easyapp.android.vo.ui.auth

import android.os.Parcel
import android.os.Parcelable

data class BypassLogInResult(
    var privateId: String?,
    var token: String?,
    var expiryTime: String?,
    var publicId: String?,
    var deviceId: String?,
    var deviceModel: String?
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Writes the fields in constructor order, and createFromParcel reads them back in that same
     * order. Adding, removing or reordering a field here without the same change there puts values
     * into the wrong properties.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(privateId)
        writeString(token)
        writeString(expiryTime)
        writeString(publicId)
        writeString(deviceId)
        writeString(deviceModel)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BypassLogInResult> =
            object : Parcelable.Creator<BypassLogInResult> {
                override fun createFromParcel(source: Parcel): BypassLogInResult =
                    BypassLogInResult(
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString()
                    )

                override fun newArray(size: Int): Array<BypassLogInResult?> =
                    arrayOfNulls(size)
            }
    }
}
