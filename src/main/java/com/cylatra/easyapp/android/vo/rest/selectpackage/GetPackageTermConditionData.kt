/*
 * Carries one term or condition entry as three nullable strings, mapped from JSON by Gson and made
 * Parcelable so it can pass between Android components. writeString and readString carry null
 * through unchanged. The constructor must therefore read the strings in the same order that
 * writeToParcel writes them.
 */
package com.cylatra.easyapp.android.vo.rest.selectpackage

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class GetPackageTermConditionData(
    @field:SerializedName("conditionCode")
    var conditionCode: String?,

    @field:SerializedName("conditionName")
    var conditionName: String?,

    @field:SerializedName("conditionText")
    var conditionText: String?

) : Parcelable {
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readString()

    )

    override fun describeContents() = 0

    /**
     * The order code, name, text must match the Parcel constructor; a new field has to go at the
     * same position in both.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(conditionCode)
        writeString(conditionName)
        writeString(conditionText)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetPackageTermConditionData> =
            object : Parcelable.Creator<GetPackageTermConditionData> {
                override fun createFromParcel(source: Parcel): GetPackageTermConditionData =
                    GetPackageTermConditionData(source)

                override fun newArray(size: Int): Array<GetPackageTermConditionData?> =
                    arrayOfNulls(size)
            }
    }
}
