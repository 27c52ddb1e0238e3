/*
 * Holds one device's login token record, filled by Gson from the JSON keys named in the
 * annotations and carried between Android components as a Parcel. The parcel constructor reads
 * seven nullable strings in the exact order that writeToParcel writes them. Any field that is
 * added, removed or reordered must change in both places together.
 */
package com.cylatra.easyapp.android.vo.rest.logindevice

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class DeviceToken(
    @SerializedName("deviceModel")
    var deviceModel: String?,
    @SerializedName("deviceName")
    var deviceName: String?,
    @SerializedName("deviceId")
    var deviceId: String?,
    @SerializedName("publicId")
    var publicId: String?,
    @SerializedName("expiryTime")
    var expiryTime: String?,
    @SerializedName("token")
    var token: String?,
    @SerializedName("privateId")
    var privateId: String?
) : Parcelable {
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString()
    )

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(deviceModel)
        writeString(deviceName)
        writeString(deviceId)
        writeString(publicId)
        writeString(expiryTime)
        writeString(token)
        writeString(privateId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeviceToken> = object : Parcelable.Creator<DeviceToken> {
            override fun createFromParcel(source: Parcel): DeviceToken = DeviceToken(source)
            override fun newArray(size: Int): Array<DeviceToken?> = arrayOfNulls(size)
        }
    }
}
