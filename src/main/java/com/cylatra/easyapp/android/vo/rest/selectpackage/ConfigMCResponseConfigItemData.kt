/*
 * Holds one config item: a promotion code, age bounds kept as strings, and a nullable status flag.
 * Gson maps it from JSON, and it is Parcelable. The three strings are written and read in field
 * order, then status follows as a presence int and a value int.
 */
package com.cylatra.easyapp.android.vo.rest.selectpackage

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ConfigMCResponseConfigItemData(
        @SerializedName("promotionCode")
        var promotionCode: String?,
        @SerializedName("minimumAge")
        var minimumAge: String?,
        @SerializedName("maximumAge")
        var maximumAge: String?,
        @SerializedName("status")
        var status: Boolean?) : Parcelable {
    /**
     * Reads fields in the exact order writeToParcel writes them. Status true arrives as 1,1, false
     * as 1,0, and null as a single 0.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) parcel.readInt() != 0 else null) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(promotionCode)
        parcel.writeString(minimumAge)
        parcel.writeString(maximumAge)
        // Presence flag, then the value
        val status = status
        if (status != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (status) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ConfigMCResponseConfigItemData> {
        override fun createFromParcel(parcel: Parcel): ConfigMCResponseConfigItemData {
            return ConfigMCResponseConfigItemData(parcel)
        }

        override fun newArray(size: Int): Array<ConfigMCResponseConfigItemData?> {
            return arrayOfNulls(size)
        }
    }

}
