/*
 * Carries a nullable error flag and a nullable nested status, and flattens both into a Parcel.
 * writeToParcel puts a presence int before each value, and CREATOR reads them back in exactly that
 * order, so both sides must change together.
 */
package com.cylatra.easyapp.android.vo.rest.pi.verifychipid

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CheckDeathDataInfo(
    @SerializedName("isError")
    var isError: Boolean?,
    @SerializedName("dataInfo")
    var dataInfo: CheckDeathDataStatus?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each nullable field is preceded by a presence flag (1 = present, 0 = null)
        val isError = this.isError
        if (isError != null) {
            dest.writeInt(1)
            // Both ints are written here: true gives 1, 1 and false gives 1, 0. A null value
            // writes only the single 0.
            dest.writeInt(if (isError) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        val dataInfo = this.dataInfo
        if (dataInfo != null) {
            dest.writeInt(1)
            dataInfo.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CheckDeathDataInfo> = object :
            Parcelable.Creator<CheckDeathDataInfo> {
            // Kotlin evaluates arguments left to right, so each flag int is consumed before its
            // payload.
            override fun createFromParcel(source: Parcel): CheckDeathDataInfo =
                CheckDeathDataInfo(
                    if (source.readInt() != 0) source.readInt() != 0 else null,
                    if (source.readInt() != 0) CheckDeathDataStatus.CREATOR.createFromParcel(source) else null
                )

            override fun newArray(size: Int): Array<CheckDeathDataInfo?> = arrayOfNulls(size)
        }
    }
}
