/*
 * Bundles a selected bill type, a billing account, a default bill cycle and two lists of billing
 * account items, and writes them to or restores them from an Android Parcel. The framework
 * rebuilds it through the CREATOR companion, which calls the Parcel constructor. That constructor
 * must read values in exactly the order writeToParcel writes them, so a change on one side needs
 * the same change on the other.
 */
package com.cylatra.easyapp.android.vo.ui.resultinfo

import android.os.Parcel
import android.os.Parcelable

import com.cylatra.easyapp.android.ui.newregister.confirm.adapter.BillingAccountItem
import com.cylatra.easyapp.android.vo.ui.billing.DefaultBillInfo
import com.cylatra.easyapp.android.vo.ui.billing.account.BillingAccountInfo

data class BackupInfo(
    var selectedBillType: String? = null,
    var selectedBill: BillingAccountInfo? = null,
    var defaultBillCycle: DefaultBillInfo? = null,
    var periodCycleList: ArrayList<BillingAccountItem>? = null,
    var periodTotalList: ArrayList<BillingAccountItem>? = null
) : Parcelable {
    // Each nullable value is preceded by a presence flag; lists also carry their size
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { BillingAccountInfo.CREATOR.createFromParcel(parcel) as BillingAccountInfo },
        parcel.readInt().takeIf { it != 0 }?.let { DefaultBillInfo.CREATOR.createFromParcel(parcel) as DefaultBillInfo },
        parcel.readInt().takeIf { it != 0 }?.let { val size = parcel.readInt(); ArrayList<BillingAccountItem>(size).apply { for (i in size downTo 1) add(BillingAccountItem.CREATOR.createFromParcel(parcel) as BillingAccountItem) } },
        parcel.readInt().takeIf { it != 0 }?.let { val size = parcel.readInt(); ArrayList<BillingAccountItem>(size).apply { for (i in size downTo 1) add(BillingAccountItem.CREATOR.createFromParcel(parcel) as BillingAccountItem) } }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(selectedBillType)
        // Writes 1 and then the account's own fields, or only 0 when null; the reading side calls
        // the nested CREATOR only for a non-zero flag.
        selectedBill?.apply { parcel.writeInt(1); writeToParcel(parcel, 0) } ?: parcel.writeInt(0)
        defaultBillCycle?.apply { parcel.writeInt(1); writeToParcel(parcel, 0) } ?: parcel.writeInt(0)
        // A two-item list writes 1, 2 and then both items; an empty list writes 1, 0 and is
        // restored as an empty list rather than null.
        periodCycleList?.apply { parcel.writeInt(1); parcel.writeInt(size); forEach { it.writeToParcel(parcel, 0) } } ?: parcel.writeInt(0)
        periodTotalList?.apply { parcel.writeInt(1); parcel.writeInt(size); forEach { it.writeToParcel(parcel, 0) } } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BackupInfo> {
        override fun createFromParcel(parcel: Parcel): BackupInfo {
            return BackupInfo(parcel)
        }

        override fun newArray(size: Int): Array<BackupInfo?> {
            return arrayOfNulls(size)
        }
    }

}
