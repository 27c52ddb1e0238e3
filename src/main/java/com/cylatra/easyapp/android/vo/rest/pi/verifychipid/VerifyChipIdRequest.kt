/*
 * Holds three nullable strings that Gson maps to the chipNo, pid and bp1no JSON fields, and moves
 * them through a Parcel, with the secondary constructor and writeToParcel kept in matching field
 * order.
 */
package com.cylatra.easyapp.android.vo.rest.pi.verifychipid

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class VerifyChipIdRequest(
        @SerializedName(value = "chipNo") var chipNo: String?,
        @SerializedName(value = "pid") var pid: String?,
        @SerializedName(value = "bp1no") var bp1no: String?
) : Parcelable {

    /**
     * Order must mirror writeToParcel (chipNo, pid, then bp1no), and a null string comes back as
     * null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(chipNo)
        parcel.writeString(pid)
        parcel.writeString(bp1no)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VerifyChipIdRequest> {
        override fun createFromParcel(parcel: Parcel): VerifyChipIdRequest {
            return VerifyChipIdRequest(parcel)
        }

        override fun newArray(size: Int): Array<VerifyChipIdRequest?> {
            return arrayOfNulls(size)
        }
    }
}
