/*
 * Wraps a REST reply whose payload is a single optional GetPackageTermConditionData, with Gson
 * field mapping and Parcelable support. writeToParcel writes the three strings, then a 1 or 0 int,
 * and then the nested object only when the int is 1. The Parcel constructor reads the same
 * sequence, so a null payload comes back as null.
 */
package com.cylatra.easyapp.android.vo.rest.selectpackage

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class GetPackageTermConditionResponse(
    @field:SerializedName("resultCode")
    var resultCode: String?,
    @field:SerializedName("resultDescription")
    var resultDescription: String?,
    @field:SerializedName("developerMessage")
    var developerMessage: String?,
    @field:SerializedName("data")
    var data: GetPackageTermConditionData?
) : Parcelable {
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readString(),
        if (source.readInt() != 0) GetPackageTermConditionData.CREATOR.createFromParcel(source) else null
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(resultCode)
        writeString(resultDescription)
        writeString(developerMessage)
        // presence flag, then the nested data
        val termData = data
        // data is a mutable var, so it is copied to a local first; this lets the null check
        // smart-cast it to non-null.
        if (termData != null) {
            writeInt(1)
            termData.writeToParcel(dest, 0)
        } else writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetPackageTermConditionResponse> =
            object : Parcelable.Creator<GetPackageTermConditionResponse> {
                override fun createFromParcel(source: Parcel): GetPackageTermConditionResponse =
                    GetPackageTermConditionResponse(source)

                override fun newArray(size: Int): Array<GetPackageTermConditionResponse?> =
                    arrayOfNulls(size)
            }
    }
}
