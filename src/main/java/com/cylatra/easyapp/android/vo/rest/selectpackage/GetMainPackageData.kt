/*
 * Wraps the packageList array from the JSON response, mapped by Gson, and makes it Parcelable. The
 * list is flattened as a presence int, the size, then each MainPackage written by its own
 * writeToParcel. The Parcel constructor reads the same sequence and rebuilds each element through
 * MainPackage's creator.
 */
package com.cylatra.easyapp.android.vo.rest.selectpackage

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class GetMainPackageData(
        @SerializedName("packageList")
        var packageList: List<MainPackage>?) : Parcelable {
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() != 0) {
                // The size read here sets how many elements follow, so it must match what
                // writeToParcel stored.
                val size = parcel.readInt()
                val list = ArrayList<MainPackage>(size)
                repeat(size) {
                    list.add(MainPackage.CREATOR.createFromParcel(parcel))
                }
                list
            } else {
                null
            }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Presence flag, then size and the items written inline
        val packageList = packageList
        if (packageList != null) {
            parcel.writeInt(1)
            parcel.writeInt(packageList.size)
            for (mainPackage in packageList) {
                mainPackage.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetMainPackageData> {
        override fun createFromParcel(parcel: Parcel): GetMainPackageData {
            return GetMainPackageData(parcel)
        }

        override fun newArray(size: Int): Array<GetMainPackageData?> {
            return arrayOfNulls(size)
        }
    }

}
