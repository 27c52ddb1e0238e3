/*
 * Pairs an id and config name with an optional nested config block, mapped from JSON by Gson and
 * made Parcelable. The nested config is not written as a separate Parcelable entry. It is written
 * inline after a presence int, so its own writeToParcel and Parcel constructor define the rest of
 * the layout.
 */
package com.cylatra.easyapp.android.vo.rest.selectpackage

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ConfigMCResponseListData(
        @SerializedName("_id")
        var _id: String?,
        @SerializedName("nameconfig")
        var nameconfig: String?,
        @SerializedName("config")
        var ConfigMCResponseConfig: ConfigMCResponseConfigData?) : Parcelable {
    /**
     * The presence int must be read before delegating to the nested creator. A 0 means nothing
     * else follows for this object.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) ConfigMCResponseConfigData.CREATOR.createFromParcel(parcel) else null) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(_id)
        parcel.writeString(nameconfig)
        // Presence flag, then the nested object written inline
        val config = ConfigMCResponseConfig
        if (config != null) {
            parcel.writeInt(1)
            config.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ConfigMCResponseListData> {
        override fun createFromParcel(parcel: Parcel): ConfigMCResponseListData {
            return ConfigMCResponseListData(parcel)
        }

        override fun newArray(size: Int): Array<ConfigMCResponseListData?> {
            return arrayOfNulls(size)
        }
    }

}
