/*
 * Loads convergent bills, maps each to a UI ConvergentBill and reports whether every bill is
 * active, posting the result as success. Errors are inspected first: one whose message parses to
 * return code 006 becomes a success, and all others are relayed. createConvergentResult is the
 * shared path for both success cases, and isAllBillActive supplies its flag.
 */
package com.cylatra.easyapp.android.domain.billing

import com.cylatra.easyapp.android.extension.toErrorResult
import com.cylatra.easyapp.android.repo.BillingRepository
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.billing.cvg.BillingConvergent
import com.cylatra.easyapp.android.vo.ui.billing.cvg.ConvergentBill
import com.cylatra.easyapp.android.vo.ui.billing.cvg.ConvergentBillResult
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result

class GetBillingConvergentUseCase(private var billingRepository: BillingRepository) :
    MediatorUseCase<Request<String?>, ConvergentBillResult>() {

    override fun execute(parameters: Request<String?>) {
        result.addSource(billingRepository.getBillingConvergent(parameters)) { cvgBillList ->
            if (cvgBillList is Result.Success) {

                val convergentResult = createConvergentResult(cvgBillList.data)

                result.postValue(
                    Result.Success(
                        convergentResult
                    )
                )

            } else if (cvgBillList is Result.Error) {
                // The message is parsed with toErrorResult. A null message, or a parse giving no
                // return code, leaves isSpecialError false, so the original error is forwarded.
                val errorResult = cvgBillList.exception.message?.toErrorResult()
                // return code 006 is treated as an empty bill list
                val isSpecialError = errorResult?.error?.returnCode == "006"

                if (isSpecialError) {
                    // The empty list yields isAllActive false and no UI bills.
                    result.postValue(
                        Result.Success(
                            createConvergentResult(ArrayList<BillingConvergent>())
                        )
                    )
                } else {
                    result.postValue(Result.Error(cvgBillList.exception))
                }

            } else if (cvgBillList is Result.Loading) {
                result.postValue(Result.Loading)
            }
        }
    }

    private fun createConvergentResult(convergentList: ArrayList<BillingConvergent>?): ConvergentBillResult {
        val isAllActive = isAllBillActive(convergentList)

        // A null list maps to an empty UI list; fields are copied one to one in constructor order.
        val uiConvergentList: List<ConvergentBill> = convergentList?.map { convergent ->
            ConvergentBill(
                convergent.mobileNumber,
                convergent.billAcctNumber,
                convergent.accountStatus,
                convergent.proCodeMapping,
                convergent.bill,
                convergent.billCycleDesc,
                convergent.billingAddress,
                convergent.billMedia
            )
        } ?: listOf()

        return ConvergentBillResult(
            isAllActive,
            uiConvergentList
        )
    }

    // check bill cvg is all active
    private fun isAllBillActive(convergentList: ArrayList<BillingConvergent>?): Boolean {
        // Null or empty lists count as not all active, so an empty success never reports true.
        if (convergentList.isNullOrEmpty()) {
            return false
        }
        convergentList.forEach {
            // The comparison is exact and case-sensitive. Statuses Active then Suspended stop at
            // the second bill and return false, and a lowercase active also fails.
            if (it.accountStatus != "Active") {
                return false
            }
        }
        return true
    }

}
