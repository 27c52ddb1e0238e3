/*
 * Models one named permission config record from the response's data list, with an id, a timestamp
 * string and a list of config item entries. ConfigMCPermissionResponse parcels it through CREATOR,
 * and it in turn parcels each ConfigMCPermissionResponseConfigItemData the same way, so the
 * nesting runs response, record, item. Reads and writes follow one fixed order: three strings, a
 * presence flag, then count and items.
 */
package com.cylatra.easyapp.android.vo.rest.selectpackage

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ConfigMCPermissionResponseListData(
        @SerializedName("_id")
        var _id: String?,
        @SerializedName("TIMESTAMP")
        var timestamp: String?,
        @SerializedName("nameconfig")
        var nameconfig: String?,
        @SerializedName("config")
        var configMCPermissionResponseConfig: List<ConfigMCPermissionResponseConfigItemData>?
) : Parcelable {
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readString(),
            if (source.readInt() != 0) {
                // The size sets both the ArrayList's capacity and the loop count, while the flag
                // check before it keeps a null list distinct from an empty one.
                val size = source.readInt()
                ArrayList<ConfigMCPermissionResponseConfigItemData>(size).apply {
                    repeat(size) { add(ConfigMCPermissionResponseConfigItemData.CREATOR.createFromParcel(source)) }
                }
            } else null
    )

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(_id)
        writeString(timestamp)
        writeString(nameconfig)
        // presence flag, then size and items
        val list = configMCPermissionResponseConfig
        if (list != null) {
            writeInt(1)
            writeInt(list.size)
            for (item in list) item.writeToParcel(this, 0)
        } else {
            writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConfigMCPermissionResponseListData> = object : Parcelable.Creator<ConfigMCPermissionResponseListData> {
            override fun createFromParcel(source: Parcel): ConfigMCPermissionResponseListData = ConfigMCPermissionResponseListData(source)
            override fun newArray(size: Int): Array<ConfigMCPermissionResponseListData?> = arrayOfNulls(size)
        }
    }
}
