/*
 * Holds a customer's identity details, birth date (as separate day, month and year strings) and
 * address fields, all as nullable strings, so Android can pass the record between components as a
 * Parcelable. writeToParcel writes every field in the same order as the constructor parameters.
 * CREATOR.createFromParcel reads them back by position into the primary constructor, so both
 * sequences must stay in step.
 */
package com.cylatra.easyapp.android.vo.ui.newregister.resultinfo.address

import android.os.Parcel
import android.os.Parcelable

data class CustomerResultInfo (
    var cardId: String? = null,
    var titleName: String? = null,
    var firstName: String? = null,
    var lastName: String? = null,
    var firstNameEng: String? = null,
    var lastNameEng: String? = null,
    var birthDateDay: String? = null,
    var birthDateMonth: String? = null,
    var birthDateYear: String? = null,
    var province: String? = null,
    var district: String? = null,
    var subDistrict: String? = null,
    var moo: String? = null,
    var village: String? = null,
    var room: String? = null,
    var floor: String? = null,
    var soi: String? = null,
    var road: String? = null,
    var houseNumber: String? = null,
    var building: String? = null,
    var postCode: String? = null
) : Parcelable {

    /**
     * Fields are written strictly in constructor order, because reading has no field names and
     * only relies on position; a new property must be added at the same spot here and in
     * createFromParcel, or every later field shifts by one.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cardId)
        parcel.writeString(titleName)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(firstNameEng)
        parcel.writeString(lastNameEng)
        parcel.writeString(birthDateDay)
        parcel.writeString(birthDateMonth)
        parcel.writeString(birthDateYear)
        parcel.writeString(province)
        parcel.writeString(district)
        parcel.writeString(subDistrict)
        parcel.writeString(moo)
        parcel.writeString(village)
        parcel.writeString(room)
        parcel.writeString(floor)
        parcel.writeString(soi)
        parcel.writeString(road)
        parcel.writeString(houseNumber)
        parcel.writeString(building)
        parcel.writeString(postCode)
    }

    /**
     * Zero means the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion object is named CREATOR, the static field name that Android's Parcelable
     * mechanism looks up to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<CustomerResultInfo> {
        override fun createFromParcel(parcel: Parcel): CustomerResultInfo {
            // The 21 readString calls fill the parameters in order, so the first read becomes
            // cardId and the last becomes postCode.
            return CustomerResultInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<CustomerResultInfo?> {
            return arrayOfNulls(size)
        }
    }

}
