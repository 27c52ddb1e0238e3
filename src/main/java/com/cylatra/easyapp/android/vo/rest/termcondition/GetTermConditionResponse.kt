/*
 * Holds the terms-and-conditions text taken from the JSON key "term" and makes it Parcelable by
 * writing and reading that one nullable string.
 */
package com.cylatra.easyapp.android.vo.rest.termcondition

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class GetTermConditionResponse(
    @SerializedName("term")
    val termCondition: String?
) : Parcelable {

    /**
     * Must read exactly what writeToParcel writes: a single string, which may be null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(termCondition)
    }

    /**
     * Returns 0 because the object carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetTermConditionResponse> {
        override fun createFromParcel(parcel: Parcel): GetTermConditionResponse {
            return GetTermConditionResponse(parcel)
        }

        override fun newArray(size: Int): Array<GetTermConditionResponse?> {
            return arrayOfNulls(size)
        }
    }

}
