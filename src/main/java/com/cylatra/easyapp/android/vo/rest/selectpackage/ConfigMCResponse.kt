/*
 * Has the same shape as ConfigMCPermissionResponse, but its data list holds
 * ConfigMCResponseListData items. It is serialised by Gson and is parcelable on Android. The
 * Parcel constructor and writeToParcel share one field order: three strings, a list presence flag,
 * then count and items. Each item is written by its own writeToParcel and read back by its
 * CREATOR.
 */
package com.cylatra.easyapp.android.vo.rest.selectpackage

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ConfigMCResponse(
        @SerializedName("resultCode")
        var resultCode: String?,
        @SerializedName("resultDescription")
        var resultDescription: String?,
        @SerializedName("developerMessage")
        var developerMessage: String?,
        @SerializedName("data")
        var data: List<ConfigMCResponseListData>?
) : Parcelable {
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readString(),
            if (source.readInt() != 0) {
                // This is reached only when the flag is 1, since a 0 flag means data was null and
                // no size or items follow it.
                val size = source.readInt()
                ArrayList<ConfigMCResponseListData>(size).apply {
                    repeat(size) { add(ConfigMCResponseListData.CREATOR.createFromParcel(source) as ConfigMCResponseListData) }
                }
            } else null
    )

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(resultCode)
        writeString(resultDescription)
        writeString(developerMessage)
        // presence flag, then size and items
        val list = data
        if (list != null) {
            writeInt(1)
            writeInt(list.size)
            // Each item gets flags 0 rather than the caller's flags.
            for (item in list) item.writeToParcel(this, 0)
        } else {
            writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConfigMCResponse> = object : Parcelable.Creator<ConfigMCResponse> {
            override fun createFromParcel(source: Parcel): ConfigMCResponse = ConfigMCResponse(source)
            override fun newArray(size: Int): Array<ConfigMCResponse?> = arrayOfNulls(size)
        }
    }
}
