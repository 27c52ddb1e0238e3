/*
 * Holds ten nullable text fields for one payment row of a goal summary and lets Android carry them
 * between components as a Parcelable. The secondary constructor reads the strings back in the
 * order writeToParcel writes them. The CREATOR companion rebuilds instances from a Parcel through
 * that constructor.
 */
package com.cylatra.easyapp.android.vo.ui.mygoal

import android.os.Parcel
import android.os.Parcelable

data class MyGoalSummaryPayment(

    var productName: String?,

    var subDevice: String?,

    var total: String?,

    var target: String?,

    var point: String?,

    var pointDate: String?,

    var totalDate: String?,

    var selfTotal: String?,

    var growth: String?,

    var growthMis: String?

) : Parcelable {

    /**
     * Strings are read by position only, so adding or reordering a field needs the same change in
     * writeToParcel, or values land in the wrong properties.
     */
    constructor(parcel: Parcel) : this(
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
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productName)
        parcel.writeString(subDevice)
        parcel.writeString(total)
        parcel.writeString(target)
        parcel.writeString(point)
        parcel.writeString(pointDate)
        parcel.writeString(totalDate)
        parcel.writeString(selfTotal)
        parcel.writeString(growth)
        parcel.writeString(growthMis)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MyGoalSummaryPayment> {
        override fun createFromParcel(parcel: Parcel): MyGoalSummaryPayment {
            return MyGoalSummaryPayment(parcel)
        }

        override fun newArray(size: Int): Array<MyGoalSummaryPayment?> {
            return arrayOfNulls(size)
        }
    }
}
