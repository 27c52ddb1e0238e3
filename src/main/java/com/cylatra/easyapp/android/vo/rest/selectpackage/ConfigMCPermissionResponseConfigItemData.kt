/*
 * Holds one permission config entry: a list of location codes, an optional allow flag and a role,
 * readable from JSON and from a Parcel. writeToParcel and the Parcel constructor mirror each other
 * field by field, so both must change together.
 */
package com.cylatra.easyapp.android.vo.rest.selectpackage

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ConfigMCPermissionResponseConfigItemData(
        @SerializedName("locationCode")
        var locationCode: List<String>,
        @SerializedName("allowByLocation")
        var allowByLocation: Boolean?,
        @SerializedName("role")
        var role: String?
) : Parcelable {
    constructor(source: Parcel) : this(
            source.createStringArrayList()!!,
            if (source.readInt() != 0) source.readInt() != 0 else null,
            source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeStringList(locationCode)
        // presence flag, then the value
        val allow = allowByLocation
        // A nullable Boolean takes up to two ints: false becomes 1,0, true becomes 1,1 and null a
        // single 0, so all three values survive the round trip.
        if (allow != null) {
            writeInt(1)
            writeInt(if (allow) 1 else 0)
        } else {
            writeInt(0)
        }
        writeString(role)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConfigMCPermissionResponseConfigItemData> = object : Parcelable.Creator<ConfigMCPermissionResponseConfigItemData> {
            override fun createFromParcel(source: Parcel): ConfigMCPermissionResponseConfigItemData = ConfigMCPermissionResponseConfigItemData(source)
            override fun newArray(size: Int): Array<ConfigMCPermissionResponseConfigItemData?> = arrayOfNulls(size)
        }
    }
}
