/*
 * Holds one province's id and name, written to and read from the parcel by hand as two strings.
 */
package com.cylatra.easyapp.android.vo.rest.location

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * One province of the province list; screens look it up by name to get its id. GetAllProvinceData
 * writes it inline and reads it back through CREATOR, id first.
 */
data class Province(
    @SerializedName("id")
    var id: String?,
    @SerializedName("name")
    var name: String?
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Both strings can be null. writeString records the null, and readString returns null again.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<Province> {
        /**
         * Reads id first and then name, the same order writeToParcel uses. Swapping either order
         * would turn a province's name into its id.
         */
        override fun createFromParcel(parcel: Parcel): Province =
            Province(parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<Province?> = arrayOfNulls(size)
    }
}
