/*
 * Bundles a header title, a button-enabled flag, a list of free-SIM tariff entries, an optional
 * selected BillingItem.Detail and a package type into one Parcelable request. writeToParcel emits
 * these in order, with the list as a count followed by each entry's own parcel data.
 * createFromParcel consumes the identical sequence, so field order in both methods must match.
 */
package com.cylatra.easyapp.android.vo.ui.billing.convert

import android.os.Parcel
import android.os.Parcelable

import com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter.item.billing.BillingItem
import com.cylatra.easyapp.android.vo.rest.newregister.free_sim.QueryTariffSellingModelInfoData

data class ConvertFreeSimBillRequest(
    var headerTitle: String,
    var isButtonEnable: Boolean,
    var billList: List<QueryTariffSellingModelInfoData>,
    var selectItem: BillingItem.Detail?,
    var packageType: String
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ConvertFreeSimBillRequest> {
        override fun createFromParcel(parcel: Parcel): ConvertFreeSimBillRequest {
            return ConvertFreeSimBillRequest(
                parcel.readString()!!,
                parcel.readInt() != 0,
                ArrayList<QueryTariffSellingModelInfoData>().apply {
                    // The stored count bounds the loop; a count of 0 reads no entries and moves
                    // straight on to the selected item.
                    val size = parcel.readInt()
                    var i = 0
                    while (i != size) {
                        // Each call to the tariff type's own creator consumes exactly one entry
                        // from the current parcel position.
                        add(QueryTariffSellingModelInfoData.CREATOR.createFromParcel(parcel))
                        i++
                    }
                },
                parcel.readParcelable(ConvertFreeSimBillRequest::class.java.classLoader),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ConvertFreeSimBillRequest?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.headerTitle)
        parcel.writeInt(if (this.isButtonEnable) 1 else 0)
        parcel.writeInt(this.billList.size)
        for (bill in this.billList) {
            // Entries are written inline with flags 0 and no class name, which is why reading
            // calls the concrete creator directly.
            bill.writeToParcel(parcel, 0)
        }
        parcel.writeParcelable(this.selectItem, flags)
        parcel.writeString(this.packageType)
    }
}
