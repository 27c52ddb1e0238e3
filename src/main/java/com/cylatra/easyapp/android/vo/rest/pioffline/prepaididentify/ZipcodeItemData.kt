/*
 * Holds one zipcode record of five nullable strings, mapped from JSON keys by Gson's
 * SerializedName annotations and passed between Android components as a Parcelable. writeToParcel
 * writes the fields in a fixed order, and CREATOR rebuilds the object by reading them back in that
 * same order.
 */
package com.cylatra.easyapp.android.vo.rest.pioffline.prepaididentify

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ZipcodeItemData(
        @SerializedName("amphur")
        var amphur: String?,
        @SerializedName("tumbol")
        var tumbol: String?,
        @SerializedName("province")
        var province: String?,
        @SerializedName("provinceCode")
        var provinceCode: String?,
        @SerializedName("zipCode")
        var zipCode: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ZipcodeItemData> = object : Parcelable.Creator<ZipcodeItemData> {
            // Strings are read by position, so this order must match writeToParcel exactly, or
            // values land in the wrong properties.
            override fun createFromParcel(source: Parcel): ZipcodeItemData = ZipcodeItemData(
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString()
            )
            override fun newArray(size: Int): Array<ZipcodeItemData?> = arrayOfNulls(size)
        }
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(amphur)
        writeString(tumbol)
        writeString(province)
        writeString(provinceCode)
        writeString(zipCode)
    }
}
