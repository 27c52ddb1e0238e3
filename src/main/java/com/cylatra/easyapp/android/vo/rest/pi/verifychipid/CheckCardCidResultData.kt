/*
 * Holds an error flag and an optional CheckCardCidDataInfo, filled by Gson from the "isError" and
 * "dataInfo" keys and parceled as part of CheckCardCidDataResponse.
 */
package com.cylatra.easyapp.android.vo.rest.pi.verifychipid

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CheckCardCidResultData(@SerializedName("isError")
                                  var isError: Boolean?,
                                  @SerializedName("dataInfo")
                                  var dataInfo: CheckCardCidDataInfo?) : Parcelable {
    companion object CREATOR : Parcelable.Creator<CheckCardCidResultData> {
        override fun createFromParcel(parcel: Parcel): CheckCardCidResultData {
            return CheckCardCidResultData(parcel)
        }

        override fun newArray(size: Int): Array<CheckCardCidResultData?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Each field is read as a presence int and, if that int is nonzero, its value; isError takes
     * two ints, so true is written as 1 then 1, false as 1 then 0, and null as a single 0.
     */
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() != 0) {
                parcel.readInt() != 0
            } else {
                null
            },
            if (parcel.readInt() != 0) {
                CheckCardCidDataInfo.CREATOR.createFromParcel(parcel)
            } else {
                null
            }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (isError != null) {
            parcel.writeInt(1);
            parcel.writeInt(if (isError!!) 1 else 0);
        } else {
            parcel.writeInt(0);
        }
        // This flag must come after the isError ints, because the constructor reads the fields in
        // that order.
        if (dataInfo != null) {
            parcel.writeInt(1);
            dataInfo!!.writeToParcel(parcel, 0);
        } else {
            parcel.writeInt(0);
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
