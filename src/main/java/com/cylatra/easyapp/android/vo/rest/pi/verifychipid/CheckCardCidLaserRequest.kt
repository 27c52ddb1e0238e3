/*
 * Carries a person's first and last name, ID card number, laser ID and birthday, all as nullable
 * strings, for sending as JSON under the SerializedName keys and for passing between Android
 * components as a Parcelable.
 */
package com.cylatra.easyapp.android.vo.rest.pi.verifychipid

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CheckCardCidLaserRequest(
    @SerializedName("firstName")
    var firstName: String?,

    @SerializedName("lastName")
    var lastName: String?,

    @SerializedName("idCardNo")
    var idCardNo: String?,

    @SerializedName("laserID")
    var laserID: String?,

    @SerializedName("birthday")
    var birthday: String?
) : Parcelable {
    /**
     * Reads five strings in exactly the order writeToParcel writes them; a null field comes back
     * as null, since Parcel's writeString and readString both accept null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(idCardNo)
        parcel.writeString(laserID)
        parcel.writeString(birthday)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CheckCardCidLaserRequest> {
        override fun createFromParcel(parcel: Parcel): CheckCardCidLaserRequest {
            return CheckCardCidLaserRequest(parcel)
        }

        override fun newArray(size: Int): Array<CheckCardCidLaserRequest?> {
            return arrayOfNulls(size)
        }
    }
}
