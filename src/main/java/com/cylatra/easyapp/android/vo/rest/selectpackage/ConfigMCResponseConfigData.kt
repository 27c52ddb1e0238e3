/*
 * Holds the list of config items that Gson maps from the JSON key "data", and passes it through a
 * Parcel. writeToParcel writes a presence int, then the item count, then each item's own fields
 * inline. The Parcel constructor reads them back in that same order, so both sides must change
 * together.
 */
package com.cylatra.easyapp.android.vo.rest.selectpackage

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ConfigMCResponseConfigData(
        @SerializedName("data")
        var data: List<ConfigMCResponseConfigItemData>?) : Parcelable {
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() != 0) {
                // This is read only when the flag is non-zero. A two-item list reads the count 2,
                // then two items back to back.
                val size = parcel.readInt()
                val list = ArrayList<ConfigMCResponseConfigItemData>(size)
                repeat(size) {
                    list.add(ConfigMCResponseConfigItemData.CREATOR.createFromParcel(parcel))
                }
                list
            } else {
                null
            }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Presence flag, then size and the items written inline
        val data = data
        if (data != null) {
            parcel.writeInt(1)
            parcel.writeInt(data.size)
            for (item in data) {
                item.writeToParcel(parcel, 0)
            }
        } else {
            // A lone 0 marks null, so an empty list (written as 1, 0) and null stay distinct when
            // restored.
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ConfigMCResponseConfigData> {
        override fun createFromParcel(parcel: Parcel): ConfigMCResponseConfigData {
            return ConfigMCResponseConfigData(parcel)
        }

        override fun newArray(size: Int): Array<ConfigMCResponseConfigData?> {
            return arrayOfNulls(size)
        }
    }

}
