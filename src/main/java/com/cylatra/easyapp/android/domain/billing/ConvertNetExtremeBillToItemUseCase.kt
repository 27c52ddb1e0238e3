/*
 * Builds billing list rows for a NetExtreme request, framed by a header and a confirm row. Each
 * bill expands into one detail row per mobile number it lists. Rows from the same bill share its
 * account, address, media and a cycle text built from billCycleFrom and billCycleTo.
 */
package com.cylatra.easyapp.android.domain.billing

import com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter.item.billing.BillingItem
import com.cylatra.easyapp.android.util.mapper.BillMediaMapper
import com.cylatra.easyapp.android.vo.ui.billing.convert.ConvertNetExtremeBillRequest
import com.cylatra.library.boilerx.domain.core.UseCase

class ConvertNetExtremeBillToItemUseCase(private val billMediaMapper: BillMediaMapper) :
    UseCase<ConvertNetExtremeBillRequest?, ArrayList<BillingItem.Base>>() {

    override fun execute(parameters: ConvertNetExtremeBillRequest?): ArrayList<BillingItem.Base> {
        val arrayList = ArrayList<BillingItem.Base>()
        arrayList.add(BillingItem.Header(parameters?.headerTitle ?: ""))

        // A bill with a null mobileNumberList adds no rows. Ids pair the bill index with the
        // number, so bill 0 listing 0811 and 0822 gives 0_0811 and 0_0822, and a number repeated
        // within one bill repeats its id. A null cycle bound appears as null inside the cycle
        // text.
        parameters?.billList?.also { billList ->
            billList.forEachIndexed { index, it ->
                it.mobileNumberList?.forEach { mobileNumber ->
                    val item = BillingItem.Detail(
                        "${index}_${mobileNumber}",
                        mobileNumber,
                        it.billAccountNumber ?: "",
                        "วันที่ ${it.billCycleFrom} ถึงวันที่ ${it.billCycleTo} ของทุกเดือน",
                        it.billingAddress ?: "",
                        it.billMedia ?: "",
                        billMediaMapper.mapBillMedia(it.billMedia),
                        it.bill ?: "",
                        false,
                        "",
                        parameters.packageType
                    )
                    val itemSelected = parameters.selectItem
                    item.isSelected = itemSelected?.id == item.id
                    arrayList.add(item)
                }
            }
        }

        arrayList.add(BillingItem.Confirm(parameters?.isButtonEnable ?: false))
        return arrayList
    }

}
