package com.cylatra.easyapp.android.vo.ui.billing.convert

import android.os.Parcel
import android.os.Parcelable

import com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter.item.billing.BillingItem
import com.cylatra.easyapp.android.vo.ui.billing.cvg.ConvergentBill

data class ConvertConvergentBillRequest(
    var headerTitle: String,
    var isButtonEnable: Boolean,
    var billList: List<ConvergentBill>,
    var selectItem: BillingItem.Detail?,
    var packageType: String
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ConvertConvergentBillRequest> {
        override fun createFromParcel(parcel: Parcel): ConvertConvergentBillRequest {
            return ConvertConvergentBillRequest(
                parcel.readString()!!,
                parcel.readInt() != 0,
                ArrayList<ConvergentBill>().apply {
                    // The count written before the bills drives this loop; a count of 3 reads
                    // three bills back to back before the selected item.
                    val size = parcel.readInt()
                    var i = 0
                    while (i != size) {
                        // The ConvergentBill creator is looked up reflectively through its static
                        // CREATOR field on every pass, and each call consumes one bill from the
                        // current parcel position.
                        add((ConvergentBill::class.java.getField("CREATOR").get(null) as Parcelable.Creator<*>).createFromParcel(parcel) as ConvergentBill)
                        i++
                    }
                },
                parcel.readParcelable(ConvertConvergentBillRequest::class.java.classLoader),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ConvertConvergentBillRequest?> {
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
            // Bills are written inline with flags 0 and no class name, which is why reading needs
            // the concrete creator.
            bill.writeToParcel(parcel, 0)
        }
        parcel.writeParcelable(this.selectItem, flags)
        parcel.writeString(this.packageType)
    }
}
