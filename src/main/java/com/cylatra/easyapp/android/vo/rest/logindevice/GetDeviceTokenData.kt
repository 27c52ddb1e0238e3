/*
 * Pairs a username with that user's device tokens and carries them as a Parcel. It writes the
 * username, then the list size, then each token through the token's own writeToParcel. The parcel
 * constructor reverses this by reading the size and building that many tokens with
 * DeviceToken.CREATOR.
 */
package com.cylatra.easyapp.android.vo.rest.logindevice

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class GetDeviceTokenData(
    @SerializedName("username")
    var username: String?,
    @SerializedName("tokenList")
    var tokenList: ArrayList<DeviceToken>
) : Parcelable {
    // The list is stored as its size followed by each token, without per-item null markers
    constructor(source: Parcel) : this(
        source.readString(),
        source.readInt().let { size ->
            ArrayList<DeviceToken>(size).apply {
                // A size of 0 yields an empty list, and a size of 2 consumes two tokens of seven
                // strings each, so the count must match what was written.
                repeat(size) { add(DeviceToken.CREATOR.createFromParcel(source)) }
            }
        }
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(username)
        writeInt(tokenList.size)
        for (token in tokenList) {
            // Every element must be non-null, because the list type forbids nulls and no null
            // marker is written for an element.
            token.writeToParcel(this, 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetDeviceTokenData> =
            object : Parcelable.Creator<GetDeviceTokenData> {
                override fun createFromParcel(source: Parcel): GetDeviceTokenData =
                    GetDeviceTokenData(source)

                override fun newArray(size: Int): Array<GetDeviceTokenData?> = arrayOfNulls(size)
            }
    }
}
