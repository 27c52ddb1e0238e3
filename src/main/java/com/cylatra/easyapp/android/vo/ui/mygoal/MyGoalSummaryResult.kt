/*
 * Wraps an optional list of payment rows and makes it Parcelable. Each row is written with its own
 * writeToParcel and rebuilt through MyGoalSummaryPayment.CREATOR, so both classes' read and write
 * orders must stay in step.
 */
package com.cylatra.easyapp.android.vo.ui.mygoal

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

data class MyGoalSummaryResult(

    var paymentList: List<MyGoalSummaryPayment>?

) : Parcelable {
    // Layout: presence flag (1/0), then size and the items written one after another
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() != 0) {
                // This size sets both the list capacity and how many records are read; for size 2,
                // two ten-string records are consumed.
                val size = parcel.readInt()
                val list = ArrayList<MyGoalSummaryPayment>(size)
                repeat(size) {
                    list.add(MyGoalSummaryPayment.CREATOR.createFromParcel(parcel))
                }
                list
            } else {
                null
            }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val paymentList = paymentList
        if (paymentList != null) {
            parcel.writeInt(1)
            parcel.writeInt(paymentList.size)
            for (payment in paymentList) {
                payment.writeToParcel(parcel, 0)
            }
        } else {
            // A null list writes only 0 and comes back as null, while an empty list writes 1 then
            // 0 and comes back empty.
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MyGoalSummaryResult> {
        override fun createFromParcel(parcel: Parcel): MyGoalSummaryResult {
            return MyGoalSummaryResult(parcel)
        }

        override fun newArray(size: Int): Array<MyGoalSummaryResult?> {
            return arrayOfNulls(size)
        }
    }
}
