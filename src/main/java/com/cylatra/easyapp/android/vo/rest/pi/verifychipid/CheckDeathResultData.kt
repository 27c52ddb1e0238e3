/*
 * Wraps a result code, a developer message and a nested CheckDeathDataInfo taken from the JSON key
 * result, so the Kotlin name dataInfo differs from the wire name. writeToParcel emits the two
 * strings and then a flagged nested object, and CREATOR reverses that sequence, handing the nested
 * part to CheckDeathDataInfo.CREATOR.
 */
package com.cylatra.easyapp.android.vo.rest.pi.verifychipid

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CheckDeathResultData(
    @SerializedName("resultCode")
    var resultCode: String?,
    @SerializedName("developerMessage")
    var developerMessage: String?,
    @SerializedName("result")
    var dataInfo: CheckDeathDataInfo?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(resultCode)
        dest.writeString(developerMessage)
        // Presence flag (1 = present, 0 = null) before the nested object
        val dataInfo = this.dataInfo
        if (dataInfo != null) {
            dest.writeInt(1)
            // The nested write puts no class name into the Parcel, so the reader must already know
            // the type. CREATOR does this by calling CheckDeathDataInfo.CREATOR directly.
            dataInfo.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CheckDeathResultData> = object :
            Parcelable.Creator<CheckDeathResultData> {
            override fun createFromParcel(source: Parcel): CheckDeathResultData =
                CheckDeathResultData(
                    source.readString(),
                    source.readString(),
                    if (source.readInt() != 0) CheckDeathDataInfo.CREATOR.createFromParcel(source) else null
                )

            override fun newArray(size: Int): Array<CheckDeathResultData?> = arrayOfNulls(size)
        }
    }
}
