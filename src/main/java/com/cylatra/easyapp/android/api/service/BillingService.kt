/*
 * Declares the Retrofit billing lookups used during registration. Billing accounts and convergent
 * accounts are keyed by ID card in the path. There are also two bill-cycle queries and a
 * NetExtreme billing check that sends a request body.
 */
package com.cylatra.easyapp.android.api.service

import com.cylatra.easyapp.android.vo.rest.billing.GetBillingCycleResponse
import com.cylatra.easyapp.android.vo.rest.billing.QueryBillingCycleResponse
import com.cylatra.easyapp.android.vo.rest.billing.account.GetBillingAccountResponse
import com.cylatra.easyapp.android.vo.rest.billing.cvg.GetBillingConvergentResponse
import com.cylatra.easyapp.android.vo.rest.billing.netextreme.GetBillingNetExtremeRequest
import com.cylatra.easyapp.android.vo.rest.billing.netextreme.GetBillingNetExtremeResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface BillingService {

    /**
     * idCard is nullable but fills a path segment, and Retrofit throws when it builds a request
     * whose path value is null.
     */
    @GET("reliability/newRegister/{idCard}/queryBillingAccount")
    fun getBillingAccount(
        @Path("idCard")
        idCard: String?
    ): Call<GetBillingAccountResponse>

    @GET("reliability/newRegister/{idCard}/queryBillingAccountCVG")
    fun getBillingConvergent(
        @Path("idCard")
        idCard: String?
    ): Call<GetBillingConvergentResponse>

    @GET("reliability/newRegister/queryBillCycle")
    fun queryBillingCycle(
        @Query("coProject")
        coProject: String
    ): Call<QueryBillingCycleResponse>

    /**
     * The parameter named postCode is sent as the "billCycle" query value.
     */
    @GET("reliability/get-billing-cycle")
    fun getBillingCycle(
        @Query("billCycle")
        postCode: String?
    ): Call<GetBillingCycleResponse>

    /**
     * Despite its name, idCard is the whole request object, sent as the POST body.
     */
    @POST("reliability/verify/billingNetExtreme")
    fun getBillingNetExtreme(
        @Body
        idCard: GetBillingNetExtremeRequest
    ): Call<GetBillingNetExtremeResponse>

}
