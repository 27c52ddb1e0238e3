/*
 * Wraps a REST reply: a result code, a description, a developer message and an optional token
 * payload. They are parcelled as three strings and then an int flag. The flag is 1 when the
 * payload's own layout follows and 0 when nothing follows. The parcel constructor reads that flag
 * first and either builds GetDeviceTokenData or leaves data null.
 */
package com.cylatra.easyapp.android.vo.rest.logindevice

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class GetDeviceTokenResponse(
    @SerializedName("resultCode")
    var resultCode: String?,
    @SerializedName("resultDescription")
    var resultDescription: String?,
    @SerializedName("developerMessage")
    var developerMessage: String?,
    @SerializedName("data")
    var data: GetDeviceTokenData?
) : Parcelable {

    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readString(),
        if (source.readInt() != 0) GetDeviceTokenData.CREATOR.createFromParcel(source) else null
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(resultCode)
            writeString(resultDescription)
            writeString(developerMessage)
            // Copying the mutable property into a local lets the null check smart-cast it, since
            // the var itself could change between the check and its use.
            val data = data
            if (data != null) {
                writeInt(1)
                data.writeToParcel(dest, 0)
            } else writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetDeviceTokenResponse> =
            object : Parcelable.Creator<GetDeviceTokenResponse> {
                override fun createFromParcel(source: Parcel): GetDeviceTokenResponse =
                    GetDeviceTokenResponse(source)

                override fun newArray(size: Int): Array<GetDeviceTokenResponse?> =
                    arrayOfNulls(size)
            }
    }
}
