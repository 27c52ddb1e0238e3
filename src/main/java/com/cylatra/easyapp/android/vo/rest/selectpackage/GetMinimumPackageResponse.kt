/*
 * Holds the result code, description, developer message and list of GetMinimumPackageData of a
 * REST reply; Gson maps each field from its JSON key, and Parcelable lets the object pass between
 * Android components. writeToParcel writes the three strings, then the list size, then each
 * element. The Parcel constructor, reached through CREATOR, must read in exactly that order,
 * because Parcel values are read back by position.
 */
package com.cylatra.easyapp.android.vo.rest.selectpackage

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class GetMinimumPackageResponse(
    @field: SerializedName("resultCode")
    var resultCode: String?,

    @field: SerializedName("resultDescription")
    var resultDescription: String?,

    @field: SerializedName("developerMessage")
    var developerMessage: String?,

    @field: SerializedName("data")
    var data: List<GetMinimumPackageData>

) : Parcelable {

    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readString(),
        source.readInt().let { size ->
            ArrayList<GetMinimumPackageData>(size).apply {
                repeat(size) {
                    add(GetMinimumPackageData.CREATOR.createFromParcel(source) as GetMinimumPackageData)
                }
            }
        }
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(resultCode)
        writeString(resultDescription)
        writeString(developerMessage)
        // data is non-null, so no presence flag is written, only the element count the constructor
        // reads back.
        writeInt(data.size)
        data.forEach {
            it.writeToParcel(dest, 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetMinimumPackageResponse> =
            object : Parcelable.Creator<GetMinimumPackageResponse> {
                override fun createFromParcel(source: Parcel): GetMinimumPackageResponse =
                    GetMinimumPackageResponse(source)

                override fun newArray(size: Int): Array<GetMinimumPackageResponse?> =
                    arrayOfNulls(size)
            }
    }
}
