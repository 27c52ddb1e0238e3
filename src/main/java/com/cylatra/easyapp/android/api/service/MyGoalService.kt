/*
 * Declares a Retrofit call that POSTs a GetSummaryPaymentRequest to the payment-cycle summary
 * endpoint and returns a Call yielding the summary response.
 */
package com.cylatra.easyapp.android.api.service

import com.cylatra.easyapp.android.vo.rest.mygoal.GetSummaryPaymentRequest
import com.cylatra.easyapp.android.vo.rest.mygoal.GetSummaryPaymentResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface MyGoalService {

    @POST("easyapp/query-summary-payment-cycle-mygoal")
    fun getSummaryPayment(
        @Body
        request: GetSummaryPaymentRequest
    ): Call<GetSummaryPaymentResponse>

}
