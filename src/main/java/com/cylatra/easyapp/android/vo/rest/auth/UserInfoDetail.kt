/*
 * Holds the user's sales channel, business name, position, region down to sub-district, and user
 * level. It writes its own Parcelable code by hand: nine string writes matched by nine string
 * reads.
 */
package com.cylatra.easyapp.android.vo.rest.auth

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * The "userInfo" block of the user info response. It is written inline by UserInfoResponse and
 * read back through CREATOR, in declaration order.
 */
data class UserInfoDetail(
    @SerializedName("outChannelSale")
    var outChannelSale: String?,
    @SerializedName("outBusinessName")
    var outBusinessName: String?,
    @SerializedName("outPosition")
    var outPosition: String?,
    @SerializedName("outRegion")
    var outRegion: String?,
    @SerializedName("outSubRegion")
    var outSubRegion: String?,
    @SerializedName("outProvince")
    var outProvince: String?,
    @SerializedName("userLevel")
    var userLevel: String?,
    @SerializedName("outAmphur")
    var outAmphur: String?,
    @SerializedName("outTumbol")
    var outTumbol: String?
) : Parcelable {
    /**
     * No file descriptors are written, so 0 is returned.
     */
    override fun describeContents(): Int = 0

    /**
     * To add a field, put a writeString here and a readString at the same position in
     * createFromParcel. If the positions differ, every later field shifts by one.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(outChannelSale)
        dest.writeString(outBusinessName)
        dest.writeString(outPosition)
        dest.writeString(outRegion)
        dest.writeString(outSubRegion)
        dest.writeString(outProvince)
        // userLevel comes between outProvince and outAmphur, following the constructor order that
        // createFromParcel depends on.
        dest.writeString(userLevel)
        dest.writeString(outAmphur)
        dest.writeString(outTumbol)
    }

    companion object CREATOR : Parcelable.Creator<UserInfoDetail> {
        /**
         * Arguments are evaluated left to right, so the nth readString fills the nth constructor
         * parameter. For example, the seventh read fills userLevel.
         */
        override fun createFromParcel(parcel: Parcel): UserInfoDetail = UserInfoDetail(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<UserInfoDetail?> = arrayOfNulls(size)
    }
}
