/*
 * Covers the terms-and-conditions endpoints: checking the acceptance flag, fetching the terms, and
 * recording acceptance. Each one posts a request body under easyapp/ and unwraps a DataResponse
 * around its typed result.
 */
package com.cylatra.easyapp.android.api.service

import com.cylatra.easyapp.android.vo.rest.core.DataResponse
import com.cylatra.easyapp.android.vo.rest.termcondition.AcceptTermConditionRequest
import com.cylatra.easyapp.android.vo.rest.termcondition.AcceptTermConditionResponse
import com.cylatra.easyapp.android.vo.rest.termcondition.CheckTermConditionRequest
import com.cylatra.easyapp.android.vo.rest.termcondition.CheckTermConditionResponse
import com.cylatra.easyapp.android.vo.rest.termcondition.GetTermConditionRequest
import com.cylatra.easyapp.android.vo.rest.termcondition.GetTermConditionResponse

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Each method call creates a new Call. A single Call object can be executed only once, so a
 * repeated check needs another method call or clone().
 */
interface TermConditionService {

    @POST("easyapp/checkFlagEasyAppTerm")
    fun checkTermCondition(
            @Body
            body: CheckTermConditionRequest
    ): Call<DataResponse<CheckTermConditionResponse>>

    @POST("easyapp/getEasyAppTerm")
    fun getTermCondition(
            @Body
            body: GetTermConditionRequest
    ): Call<DataResponse<GetTermConditionResponse>>

    @POST("easyapp/acceptEasyAppTerm")
    fun acceptTermCondition(
            @Body
            body: AcceptTermConditionRequest
    ): Call<DataResponse<AcceptTermConditionResponse>>
}
