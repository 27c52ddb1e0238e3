/*
 * Holds a dropdown's key and its list of entries, each with text, an optional image or icon
 * resource, and a value, and lets both travel through Parcels and, by the SerializedName keys,
 * through Gson. Dropdown writes its key and then its items, handing each item to
 * Item.writeToParcel. The Parcel constructor reads them back in the same order through
 * Item.CREATOR, so the writer and the reader must change together.
 */
package com.cylatra.easyapp.android.widget.dropdown

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Dropdown(
    @SerializedName("key")
    var key: String?,

    @SerializedName("items")
    val itemList: ArrayList<Item>?
) : Parcelable {

    // The item list is written as a presence flag, its size and then each item.
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() != 0) {
            val size = parcel.readInt()
            // For example, two items are read as the flag 1, the size 2 and then each item's
            // fields; a size of zero yields an empty list rather than null.
            ArrayList<Item>(size).apply {
                repeat(size) { add(Item.CREATOR.createFromParcel(parcel)) }
            }
        } else {
            null
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        itemList?.let {
            // 1 marks a present list and 0 a null one; the Parcel constructor checks the same flag
            // before reading a size.
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { item -> item.writeToParcel(parcel, 0) }
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Dropdown> {
        override fun createFromParcel(parcel: Parcel): Dropdown {
            return Dropdown(parcel)
        }

        override fun newArray(size: Int): Array<Dropdown?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * iconResId 0 stands for no icon; DropdownAdapter only sets the icon resource when it is
     * non-zero and image is null.
     */
    data class Item(
        @SerializedName("text")
        val text: String?,

        @SerializedName("image")
        val image: String?,

        @SerializedName("iconResId")
        val iconResId: Int = 0,

        @SerializedName("value")
        val value: String?
    ) : Parcelable {
        constructor(text: String?, image: String?, value: String?) : this(text, image, 0, value)
        constructor(text: String?, iconResId: Int, value: String?) : this(text, null, iconResId, value)

        /**
         * Reads text, image, iconResId and value in exactly the order writeToParcel writes them.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(text)
            parcel.writeString(image)
            parcel.writeInt(iconResId)
            parcel.writeString(value)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Item> {
            override fun createFromParcel(parcel: Parcel): Item {
                return Item(parcel)
            }

            override fun newArray(size: Int): Array<Item?> {
                return arrayOfNulls(size)
            }
        }
    }
}
