/*
 * Holds one parameter entry. Gson reads the JSON key "Item" into name and "Value" into value, and
 * both are written as strings to a Parcel that CREATOR.createFromParcel reads back in the same
 * order.
 */
package com.cylatra.easyapp.android.vo.rest.newregister.free_sim

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Parameter(
    @SerializedName("Item")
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

    companion object CREATOR : Parcelable.Creator<Parameter> {
        override fun createFromParcel(parcel: Parcel): Parameter {
            // Order must match writeToParcel: name, then value.
            return Parameter(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Parameter?> {
            return arrayOfNulls(size)
        }
    }
}
