/*
 * Parcelable result pairing ConvergentBill entries with an all-bills-active flag that is stored
 * separately from the list.
 */
package com.cylatra.easyapp.android.vo.ui.billing.cvg

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ConvergentBillResult(
  var isAllBillActive: Boolean,
  var convergentList: List<ConvergentBill>,
) : Parcelable
