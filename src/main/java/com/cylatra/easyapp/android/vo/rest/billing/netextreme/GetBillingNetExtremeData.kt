/*
 * Holds one billing record from the JSON response (name, phone numbers, bill, account number,
 * cycle bounds, address and media) and lets Android pass it through a Parcel. writeToParcel writes
 * the eight fields in declaration order, and Creator.createFromParcel reads them back in that
 * exact order. Any field that is added, removed or reordered must change in both places.
 */
package com.cylatra.easyapp.android.vo.rest.billing.netextreme

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GetBillingNetExtremeData(
        @SerializedName("billingName")
        var billingName: String?,
        @SerializedName("mobileNo")
        var mobileNumberList: List<String>?,
        @SerializedName("bill")
        var bill: String?,
        @SerializedName("billAcctNo")
        var billAccountNumber: String?,
        @SerializedName("billCycleFrom")
        var billCycleFrom: String?,
        @SerializedName("billCycleTo")
        var billCycleTo: String?,
        @SerializedName("billingAddr")
        var billingAddress: String?,
        @SerializedName("billMedia")
        var billMedia: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(billingName)
        // Written as a length prefix followed by the entries. A null list comes back null from
        // createStringArrayList, and an empty list comes back empty.
        parcel.writeStringList(mobileNumberList)
        parcel.writeString(bill)
        parcel.writeString(billAccountNumber)
        parcel.writeString(billCycleFrom)
        parcel.writeString(billCycleTo)
        parcel.writeString(billingAddress)
        parcel.writeString(billMedia)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<GetBillingNetExtremeData> {
        /**
         * Reads strictly by position. The second slot must be read as a string list, because
         * reading it with readString would shift every later field.
         */
        override fun createFromParcel(parcel: Parcel): GetBillingNetExtremeData {
            return GetBillingNetExtremeData(
                    parcel.readString(),
                    parcel.createStringArrayList(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<GetBillingNetExtremeData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetBillingNetExtremeData> = Creator()
    }
}
