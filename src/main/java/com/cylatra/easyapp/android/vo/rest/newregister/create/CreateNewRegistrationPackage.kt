/*
 * Describes one registration package: names, statement text, a list of attribute strings, and a
 * nested list of CreateNewRegistrationParameter groups that each hold their own items. Gson fills
 * it from JSON. As a Parcelable it writes the strings and the string list directly, and it hands
 * each nested group to that group's own writeToParcel and CREATOR, so both classes share one
 * layout.
 */
package com.cylatra.easyapp.android.vo.rest.newregister.create

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CreateNewRegistrationPackage(

        @SerializedName("packageName")
        var packageName: String?,

        @SerializedName("shortNameThai")
        var shortNameThai: String?,

        @SerializedName("statementThai")
        var statementThai: String?,

        @SerializedName("attributeValues")
        var attributeValues: MutableList<String?>?,

        @SerializedName("mainPackageOneLove")
        var mainPackageOneLove: MutableList<CreateNewRegistrationParameter>?

) : Parcelable {
    private constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.createStringArrayList(),
            // Presence flag, then size and each element read inline
            if (parcel.readInt() != 0) {
                // Each parameter reads its own flag and size as well. For two groups, where the
                // first has three items and the second has a null list, the ints read are 1, 2,
                // then 1, 3 and the three items, then 0.
                MutableList(parcel.readInt()) { CreateNewRegistrationParameter.CREATOR.createFromParcel(parcel) }
            } else {
                null
            }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(packageName)
        parcel.writeString(shortNameThai)
        parcel.writeString(statementThai)
        parcel.writeStringList(attributeValues)
        // Presence flag, then size and each element written inline
        val list = mainPackageOneLove
        if (list != null) {
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            for (parameter in list) {
                parameter.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CreateNewRegistrationPackage> {
        override fun createFromParcel(parcel: Parcel): CreateNewRegistrationPackage {
            return CreateNewRegistrationPackage(parcel)
        }

        override fun newArray(size: Int): Array<CreateNewRegistrationPackage?> {
            return arrayOfNulls(size)
        }
    }

}
