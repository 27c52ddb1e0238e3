/*
 * Wraps the list of Parameter entries found under the JSON key "Parameter" and parcels it as an
 * int count followed by each entry's two strings.
 */
package com.cylatra.easyapp.android.vo.rest.newregister.free_sim

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ParameterWrapper(
    @SerializedName("Parameter")
    var Parameter: List<Parameter>
) : Parcelable {

    // Writes the element count followed by each element without null markers
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(Parameter.size)
        for (item in Parameter) {
            // Entries carry no null marker, so every element must be non-null, as the list type
            // declares.
            item.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ParameterWrapper> {
        override fun createFromParcel(parcel: Parcel): ParameterWrapper {
            var count = parcel.readInt()
            val list = ArrayList<Parameter>(count)
            // Reads exactly count entries: for a count of 2 the loop runs twice, and a count of 0
            // gives an empty list.
            while (count != 0) {
                list.add(Parameter.CREATOR.createFromParcel(parcel))
                count--
            }
            return ParameterWrapper(list)
        }

        override fun newArray(size: Int): Array<ParameterWrapper?> {
            return arrayOfNulls(size)
        }
    }
}
