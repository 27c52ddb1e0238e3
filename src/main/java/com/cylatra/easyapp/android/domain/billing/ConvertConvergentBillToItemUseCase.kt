/*
 * Turns a convergent bill request into the rows of a billing list: a header, one detail row per
 * eligible bill, then a confirm row. The request may be null, in which case only a header with an
 * empty title and a disabled confirm row are returned.
 */
package com.cylatra.easyapp.android.domain.billing

import com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter.item.billing.BillingItem
import com.cylatra.easyapp.android.util.mapper.BillMediaMapper
import com.cylatra.easyapp.android.vo.ui.billing.convert.ConvertConvergentBillRequest
import com.cylatra.library.boilerx.domain.core.UseCase

class ConvertConvergentBillToItemUseCase(private val billMediaMapper: BillMediaMapper) :
    UseCase<ConvertConvergentBillRequest?, ArrayList<BillingItem.Base>>() {

    override fun execute(parameters: ConvertConvergentBillRequest?): ArrayList<BillingItem.Base> {
        val arrayList = ArrayList<BillingItem.Base>()
        arrayList.add(BillingItem.Header(parameters?.headerTitle ?: ""))

        parameters?.billList?.also { billList ->
            billList.forEachIndexed { index, it ->
                // keep only numbers starting with 88 whose account is not a prospect
                val mobileNumber = it.mobileNumber
                // When accountStatus is null, equals returns false, so that bill is kept.
                if (mobileNumber != null && mobileNumber.startsWith("88") && it.accountStatus.equals("Prospect", ignoreCase = true).not()) {
                    // The id uses the bill's position in the full list, skipped bills included, so
                    // a prospect bill followed by an active 881234 number yields the single id
                    // 1_881234. The bill cycle text has a fixed Thai prefix removed wherever it
                    // occurs.
                    val item = BillingItem.Detail(
                        "${index}_${it.mobileNumber}",
                        mobileNumber,
                        it.billAccountNumber ?: "",
                        it.billCycle?.replace("รอบบิลของคุณตั้งแต่ ", "") ?: "",
                        it.billAddress ?: "",
                        it.billMedia ?: "",
                        billMediaMapper.mapBillMedia(it.billMedia),
                        it.bill ?: "",
                        false,
                        "",
                        parameters.packageType
                    )
                    val itemSelected = parameters.selectItem
                    // Selection is restored by id equality, so a null selectItem leaves every row
                    // unselected.
                    item.isSelected = itemSelected?.id == item.id
                    arrayList.add(item)
                }
            }
        }

        arrayList.add(BillingItem.Confirm(parameters?.isButtonEnable ?: false))
        return arrayList
    }

}
