/*
 * Parcelable record of one convergent bill account; every field is nullable, so readers must
 * handle any of them being absent.
 */
package com.cylatra.easyapp.android.vo.ui.billing.cvg

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ConvergentBill(
  var mobileNumber: String?,
  var billAccountNumber: String?,
  var accountStatus: String?,
  var proCodeMapping: String?,
  var bill: String?,
  var billCycle: String?,
  var billAddress: String?,
  var billMedia: String?,
) : Parcelable
