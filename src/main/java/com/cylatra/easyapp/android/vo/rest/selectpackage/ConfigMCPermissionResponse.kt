/*
 * Models a permission-config REST response that Gson fills from the JSON keys named in
 * SerializedName and that can travel through an Android Parcel. The Parcel constructor must read
 * in the same order writeToParcel writes: three strings, then a list presence flag, a count and
 * each item. Each item uses its own class's parcel format.
 */
package com.cylatra.easyapp.android.vo.rest.selectpackage

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ConfigMCPermissionResponse(
        @SerializedName("resultCode")
        var resultCode: String?,
        @SerializedName("resultDescription")
        var resultDescription: String?,
        @SerializedName("developerMessage")
        var developerMessage: String?,
        @SerializedName("data")
        var data: List<ConfigMCPermissionResponseListData>?
) : Parcelable {
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readString(),
            if (source.readInt() != 0) {
                // An empty list is written as flag 1 and size 0, so it comes back empty rather
                // than null.
                val size = source.readInt()
                ArrayList<ConfigMCPermissionResponseListData>(size).apply {
                    repeat(size) { add(ConfigMCPermissionResponseListData.CREATOR.createFromParcel(source)) }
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
            for (item in list) item.writeToParcel(this, 0)
        } else {
            writeInt(0)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up when unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ConfigMCPermissionResponse> = object : Parcelable.Creator<ConfigMCPermissionResponse> {
            override fun createFromParcel(source: Parcel): ConfigMCPermissionResponse = ConfigMCPermissionResponse(source)
            override fun newArray(size: Int): Array<ConfigMCPermissionResponse?> = arrayOfNulls(size)
        }
    }
}
