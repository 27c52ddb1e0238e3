/*
 * Wraps the JSON "Parameter" array as a nullable list of CreateNewRegistrationParameterItem. It is
 * parcelled with a presence flag and a size, so null and empty stay distinct: null writes only 0,
 * while empty writes 1 and then 0.
 */
package com.cylatra.easyapp.android.vo.rest.newregister.create

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CreateNewRegistrationParameter(

    @SerializedName("Parameter")
    var parameterList: MutableList<CreateNewRegistrationParameterItem>?

) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * CreateNewRegistrationPackage calls this inline with flags 0, and this method ignores flags
     * either way.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Presence flag, then size and each element written inline
        val list = parameterList
        if (list != null) {
            dest.writeInt(1)
            dest.writeInt(list.size)
            for (item in list) {
                item.writeToParcel(dest, 0)
            }
        } else {
            dest.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<CreateNewRegistrationParameter> {
        override fun createFromParcel(parcel: Parcel): CreateNewRegistrationParameter {
            return CreateNewRegistrationParameter(parcel)
        }

        override fun newArray(size: Int): Array<CreateNewRegistrationParameter?> {
            return arrayOfNulls(size)
        }
    }

    private constructor(source: Parcel) : this(
            if (source.readInt() != 0) {
                // The size int fixes how many items are read. Each item must read back exactly
                // what it wrote, or every later group in the same parcel is misread.
                MutableList(source.readInt()) {
                    CreateNewRegistrationParameterItem.CREATOR.createFromParcel(source) as CreateNewRegistrationParameterItem
                }
            } else {
                null
            }
    )
}
