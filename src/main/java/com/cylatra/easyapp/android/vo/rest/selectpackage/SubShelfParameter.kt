/*
 * Wraps one nullable list of name/value parameter items, which Gson maps from the "Parameter" key.
 * It passes the list through a Parcel as a presence marker, then a count, then each item in turn.
 */
package com.cylatra.easyapp.android.vo.rest.selectpackage

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SubShelfParameter(
        @SerializedName("Parameter")
        var parameterList: MutableList<SubShelfParameterItem>?
) : Parcelable{

    /**
     * A 0 marker restores null. Otherwise the count read next decides how many items are rebuilt,
     * so writeToParcel must write the count before the items.
     */
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else mutableListOf<SubShelfParameterItem>().apply {
                repeat(parcel.readInt()) {
                    add(SubShelfParameterItem.CREATOR.createFromParcel(parcel))
                }
            }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        parameterList?.let {
            writeInt(1)
            writeInt(it.size)
            it.forEach { t -> t.writeToParcel(this, 0) }
        } ?: writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SubShelfParameter> {
        override fun createFromParcel(parcel: Parcel): SubShelfParameter {
            return SubShelfParameter(parcel)
        }

        override fun newArray(size: Int): Array<SubShelfParameter?> {
            return arrayOfNulls(size)
        }
    }
}
