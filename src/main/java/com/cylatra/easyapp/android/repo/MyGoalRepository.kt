/*
 * Builds a LiveData stream of the goal payment summary by supplying the hooks that
 * NetworkBoundResource2 drives. The cached value comes from MyGoalPreference, fresh data comes
 * from a blocking MyGoalService call, and the REST response is mapped into UI value objects.
 * saveCallResult writes the mapped result back to the preference store.
 */
package com.cylatra.easyapp.android.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.cylatra.easyapp.android.api.service.MyGoalService
import com.cylatra.easyapp.android.db.hawk.MyGoalPreference
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.mygoal.GetSummaryPaymentRequest
import com.cylatra.easyapp.android.vo.rest.mygoal.GetSummaryPaymentResponse
import com.cylatra.easyapp.android.vo.ui.mygoal.MyGoalSummaryPayment
import com.cylatra.easyapp.android.vo.ui.mygoal.MyGoalSummaryResult
import com.cylatra.library.boilerx.repository.core.NetworkBoundResource2
import com.cylatra.library.boilerx.repository.core.vo.Result

import retrofit2.Response

class MyGoalRepository(
    private val myGoalService: MyGoalService,
    private val myGoalPreference: MyGoalPreference
) {

    fun getSummaryPayment(request: Request<GetSummaryPaymentRequest>): LiveData<Result<MyGoalSummaryResult>> {
        return object : NetworkBoundResource2<MyGoalSummaryResult, GetSummaryPaymentResponse>() {

            override fun callFailed(errorMessage: String) {
            }

            override fun loadFromDb(): LiveData<MyGoalSummaryResult> {
                // postValue sets the value asynchronously, so observers get the stored summary
                // after this returns, not at once.
                return MutableLiveData<MyGoalSummaryResult>().apply {
                    postValue(myGoalPreference.getSummaryPayment())
                }
            }

            override fun shouldFetch(data: MyGoalSummaryResult?): Boolean {
                // needFresh is compared with == true, so a null flag counts as false. With
                // needFresh null and a stored summary present, no fetch is made.
                return request.needFresh == true || data == null
            }

            override fun createCall(): Response<GetSummaryPaymentResponse> {
                // execute() runs the request synchronously on whichever thread calls createCall.
                return myGoalService.getSummaryPayment(request.value).execute()
            }

            override fun saveCallResult(item: MyGoalSummaryResult) {
                myGoalPreference.saveSummaryPayment(item)
            }

            override fun convertToResultType(response: GetSummaryPaymentResponse): MyGoalSummaryResult {
                // A null data, objectValue or productList makes list null, not empty. An empty
                // productList gives an empty list.
                val list = response.data?.objectValue?.productList?.map {
                    MyGoalSummaryPayment(
                        it.productName,
                        it.subDevice,
                        it.total,
                        it.target,
                        it.point,
                        it.pointDate,
                        it.totalDate,
                        it.selfTotal,
                        it.growth,
                        it.growthMis
                    )
                }

                return MyGoalSummaryResult(list)
            }

        }.asLiveData()
    }
}
