/*
 * Holds eight nullable strings and a nullable Boolean, each filled from its JSON key by Gson and
 * flattened to a Parcel. The strings are written and read one by one in declaration order, and the
 * Boolean takes one or two ints so that null survives the round trip; any change to the field list
 * has to be made in both the constructor and writeToParcel.
 */
package com.cylatra.easyapp.android.vo.rest.pi.simprofile

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SimProfile(
    @SerializedName("status")
    var status: String?,
    @SerializedName("serailNo")
    var serailNo: String?,
    @SerializedName("imsi")
    var imsi: String?,
    @SerializedName("chargeType")
    var chargeType: String?,
    @SerializedName("mobileNo")
    var mobileNo: String?,
    @SerializedName("pin1")
    var pin1: String?,
    @SerializedName("puk1")
    var puk1: String?,
    @SerializedName("regionCode")
    var regionCode: String?,
    @SerializedName("phxFlag")
    var phxFlag: Boolean?
): Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status)
        parcel.writeString(serailNo)
        parcel.writeString(imsi)
        parcel.writeString(chargeType)
        parcel.writeString(mobileNo)
        parcel.writeString(pin1)
        parcel.writeString(puk1)
        parcel.writeString(regionCode)
        // phxFlag is stored as a presence flag followed by its value
        val flag = phxFlag
        // For example true writes 1 then 1, false writes 1 then 0, and null writes a single 0,
        // matching the reads in the Parcel constructor.
        if (flag != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (flag) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SimProfile> {
        override fun createFromParcel(parcel: Parcel): SimProfile {
            return SimProfile(parcel)
        }

        override fun newArray(size: Int): Array<SimProfile?> {
            return arrayOfNulls(size)
        }
    }
}
