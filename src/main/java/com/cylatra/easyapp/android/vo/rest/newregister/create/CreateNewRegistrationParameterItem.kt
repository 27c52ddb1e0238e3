/*
 * Carries one name/value pair that Gson fills from the JSON keys "Name" and "Value" and that
 * Android can place in a Parcel, where writeToParcel and CREATOR.createFromParcel must keep the
 * same field order.
 */
package com.cylatra.easyapp.android.vo.rest.newregister.create

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CreateNewRegistrationParameterItem(
    @SerializedName("Name")
    var name: String?,
    @SerializedName("Value")
    var value: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CreateNewRegistrationParameterItem> {
        /**
         * Reads name first, then value, mirroring the order writeToParcel used.
         */
        override fun createFromParcel(parcel: Parcel): CreateNewRegistrationParameterItem {
            return CreateNewRegistrationParameterItem(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CreateNewRegistrationParameterItem?> {
            return arrayOfNulls(size)
        }
    }
}
