/*
 * Holds the read and total news counts, mapped from the JSON keys countRead and countAll, and
 * parcelled as two ints.
 */
package com.cylatra.easyapp.android.vo.rest.news

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CommunicationNewsCount(
        @SerializedName("countRead") var read:Int = 0,
        @SerializedName("countAll") var all:Int = 0
) : Parcelable {

    /**
     * Reads read and then all, matching writeToParcel's order, so swapping either side would swap
     * the values.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(read)
        parcel.writeInt(all)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CommunicationNewsCount> {
            // CommunicationNewsCountResponse uses this CREATOR to rebuild its nested count.
            override fun createFromParcel(source: Parcel): CommunicationNewsCount {
                return CommunicationNewsCount(source)
            }

            override fun newArray(size: Int): Array<CommunicationNewsCount?> {
                return arrayOfNulls(size)
            }
        }
    }


}
