/*
 * Holds a nullable list of strings read from the JSON key tumbols and passes it through a Parcel
 * as a string list.
 */
package com.cylatra.easyapp.android.vo.rest.location

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GetSubDistrictData(
    @SerializedName("tumbols")
    var subDistrictList: List<String>?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<GetSubDistrictData> {
        override fun createFromParcel(parcel: Parcel): GetSubDistrictData {
            return GetSubDistrictData(
                parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<GetSubDistrictData?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeStringList records the list length before the items, and createStringArrayList
        // reads that length back, so a null list round-trips as null.
        parcel.writeStringList(subDistrictList)
    }

    override fun describeContents(): Int {
        return 0
    }
}
