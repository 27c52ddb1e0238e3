/*
 * Holds the JSON body for a terms-and-conditions request, which carries a single channel value,
 * and lets it be passed between Android components as a Parcelable.
 */
package com.cylatra.easyapp.android.vo.rest.termcondition

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class GetTermConditionRequest(
    @SerializedName("channel")
    val channel: String? = "easy_app"
): Parcelable {

    /**
     * Reads back the one string that writeToParcel writes, so a null channel stays null instead of
     * taking the "easy_app" default.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(channel)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetTermConditionRequest> {
        override fun createFromParcel(parcel: Parcel): GetTermConditionRequest {
            return GetTermConditionRequest(parcel)
        }

        override fun newArray(size: Int): Array<GetTermConditionRequest?> {
            return arrayOfNulls(size)
        }
    }

}
