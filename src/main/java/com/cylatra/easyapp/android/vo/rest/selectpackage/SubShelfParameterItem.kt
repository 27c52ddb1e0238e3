/*
 * Carries a single name/value string pair from JSON and writes it to a Parcel as two strings, name
 * first.
 */
package com.cylatra.easyapp.android.vo.rest.selectpackage

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SubShelfParameterItem(
        @SerializedName("Name")
        var name: String?,
        @SerializedName("Value")
        var value: String?
) : Parcelable{

    /**
     * Reads name then value, matching the order in writeToParcel, so swapping either side would
     * exchange the two fields on arrival. Null strings survive because writeString and readString
     * both carry null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SubShelfParameterItem> {
        override fun createFromParcel(parcel: Parcel): SubShelfParameterItem {
            return SubShelfParameterItem(parcel)
        }

        override fun newArray(size: Int): Array<SubShelfParameterItem?> {
            return arrayOfNulls(size)
        }
    }

}
