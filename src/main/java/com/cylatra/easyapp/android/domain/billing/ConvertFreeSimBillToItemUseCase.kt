/*
 * Builds billing list rows for a free SIM request: a header, one detail row for every bill with no
 * filtering, then a confirm row. Each field is read from the bill's parameter object.
 */
package com.cylatra.easyapp.android.domain.billing

import com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter.item.billing.BillingItem
import com.cylatra.easyapp.android.util.mapper.BillMediaMapper
import com.cylatra.easyapp.android.vo.ui.billing.convert.ConvertFreeSimBillRequest
import com.cylatra.library.boilerx.domain.core.UseCase

class ConvertFreeSimBillToItemUseCase(private val billMediaMapper: BillMediaMapper) :
    UseCase<ConvertFreeSimBillRequest?, ArrayList<BillingItem.Base>>() {

    override fun execute(parameters: ConvertFreeSimBillRequest?): ArrayList<BillingItem.Base> {
        val arrayList = ArrayList<BillingItem.Base>()
        arrayList.add(BillingItem.Header(parameters?.headerTitle ?: ""))

        // If a bill's parameter is null, its id becomes index_null and most fields fall back to
        // empty strings. The quota text instead becomes the string null, because toString is
        // called on a null value.
        parameters?.billList?.also { billList ->
            billList.forEachIndexed { index, it ->
                val item = BillingItem.Detail(
                    "${index}_${it.parameter?.mobileNo}",
                    it.parameter?.mobileNo ?: "",
                    it.parameter?.BillingAccountNo ?: "",
                    it.parameter?.BillCycleDesc ?: "",
                    it.parameter?.BillingAddress ?: "",
                    it.parameter?.BillMedia ?: "",
                    billMediaMapper.mapBillMedia(it.parameter?.BillMedia),
                    it.parameter?.ShortNameThai ?: "",
                    false,
                    it.parameter?.SIMQuotaRemaining.toString(),
                    parameters.packageType
                )
                val itemSelected = parameters.selectItem
                // A row is selected only when its index-and-number id equals the stored
                // selection's id.
                item.isSelected = itemSelected?.id == item.id
                arrayList.add(item)
            }
        }

        arrayList.add(BillingItem.Confirm(parameters?.isButtonEnable ?: false))
        return arrayList
    }

}
