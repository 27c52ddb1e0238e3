/*
 * Parcels the activation choice by hand instead of through Parcelize. writeToParcel puts the two
 * strings into the Parcel, and the CREATOR companion rebuilds the object by reading them back in
 * the same order.
 */
package com.cylatra.easyapp.android.vo.rest.pi.prepaididentifyactivation

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * The "firstActivation" block, sent when the user chose to activate the number now.
 * PrepaidIdentifyAndActivateRequest writes it inline and reads it back through createFromParcel.
 */
data class ActivateRequestData(
    @SerializedName("userChooseOption")
    var userChooseOption: String?,
    @SerializedName("activateMobileNo")
    var activateMobileNo: String?
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The order of these writes must match createFromParcel exactly, because a Parcel is read by
     * position and has no keys.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(userChooseOption)
        dest.writeString(activateMobileNo)
    }

    /**
     * Naming the companion CREATOR turns it into a static field of that name, which is where the
     * Android runtime looks for a Parcelable's creator.
     */
    companion object CREATOR : Parcelable.Creator<ActivateRequestData> {
        override fun createFromParcel(parcel: Parcel): ActivateRequestData =
            ActivateRequestData(parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<ActivateRequestData?> = arrayOfNulls(size)
    }
}
