/*
 * Parcelable holder that carries a header title, a button-enabled flag, the bill list, an optional
 * selected item and a package type as one value between Android components.
 */
package com.cylatra.easyapp.android.vo.ui.billing.convert

import android.os.Parcelable
import com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter.item.billing.BillingItem
import com.cylatra.easyapp.android.vo.rest.billing.netextreme.GetBillingNetExtremeData
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ConvertNetExtremeBillRequest(
  var headerTitle: String,
  var isButtonEnable: Boolean,
  var billList: ArrayList<GetBillingNetExtremeData>,
  var selectItem: BillingItem.Detail?,
  var packageType: String
) : Parcelable
