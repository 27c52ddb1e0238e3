/*
 * Checks, fetches and accepts terms and conditions through TermConditionService, exposing each
 * outcome as LiveData of Result. Each method wraps one service call in an anonymous
 * DirectNetworkBoundResource. Its createCall defers the execute() into a RequestContainer whose
 * input is the request object. Its convertToResultType unwraps the data field of the DataResponse
 * envelope. Only the check path is given retryInterceptor; fetching and accepting run with the
 * executors alone. A new resource is built per call.
 */
package com.cylatra.easyapp.android.repo

import androidx.lifecycle.LiveData
import com.cylatra.easyapp.android.api.service.TermConditionService
import com.cylatra.easyapp.android.repo.interceptor.RetryRefreshTokenInterceptor
import com.cylatra.easyapp.android.vo.rest.core.DataResponse
import com.cylatra.easyapp.android.vo.rest.termcondition.AcceptTermConditionRequest
import com.cylatra.easyapp.android.vo.rest.termcondition.AcceptTermConditionResponse
import com.cylatra.easyapp.android.vo.rest.termcondition.CheckTermConditionRequest
import com.cylatra.easyapp.android.vo.rest.termcondition.CheckTermConditionResponse
import com.cylatra.easyapp.android.vo.rest.termcondition.GetTermConditionRequest
import com.cylatra.easyapp.android.vo.rest.termcondition.GetTermConditionResponse
import com.cylatra.library.boilerx.network.core.RequestContainer
import com.cylatra.library.boilerx.repository.core.AppExecutors
import com.cylatra.library.boilerx.repository.core.DirectNetworkBoundResource
import com.cylatra.library.boilerx.repository.core.vo.Result

/**
 * appExecutors is shared by all three resources, while retryInterceptor is passed on by
 * checkTermCondition only.
 */
class TermConditionRepository constructor(
    private val appExecutors: AppExecutors,
    private val termConditionService: TermConditionService,
    private val retryInterceptor: RetryRefreshTokenInterceptor
) {

    fun checkTermCondition(request: CheckTermConditionRequest): LiveData<Result<CheckTermConditionResponse>> {
        // The named arguments pick the constructor form that also takes retryInterceptor. The
        // request building and data unwrapping below match the other two methods.
        return object :
            DirectNetworkBoundResource<CheckTermConditionRequest, CheckTermConditionResponse, DataResponse<CheckTermConditionResponse>>(
                appExecutors = appExecutors,
                retryInterceptor = retryInterceptor
            ) {
            override fun createCall(): RequestContainer<CheckTermConditionRequest, DataResponse<CheckTermConditionResponse>> {
                // The same request instance is both the container input and the argument handed to
                // the service.
                return RequestContainer(input = request) {
                    termConditionService.checkTermCondition(request).execute()
                }
            }

            override fun convertToResultType(response: DataResponse<CheckTermConditionResponse>): CheckTermConditionResponse? {
                return response.data
            }

            override fun callFailed(errorMessage: String) {
            }
        }.asLiveData()
    }

    fun getTermCondition(request: GetTermConditionRequest): LiveData<Result<GetTermConditionResponse>> {
        return object :
            DirectNetworkBoundResource<GetTermConditionRequest, GetTermConditionResponse, DataResponse<GetTermConditionResponse>>(
                appExecutors = appExecutors
            ) {
            override fun createCall(): RequestContainer<GetTermConditionRequest, DataResponse<GetTermConditionResponse>> {
                return RequestContainer(input = request) {
                    termConditionService.getTermCondition(request).execute()
                }
            }

            override fun convertToResultType(response: DataResponse<GetTermConditionResponse>): GetTermConditionResponse? {
                // The envelope's data is returned as is, so a DataResponse whose data is null
                // yields a null value.
                return response.data
            }

            override fun callFailed(errorMessage: String) {
            }
        }.asLiveData()
    }

    fun acceptTermCondition(request: AcceptTermConditionRequest): LiveData<Result<AcceptTermConditionResponse>> {
        return object :
            DirectNetworkBoundResource<AcceptTermConditionRequest, AcceptTermConditionResponse, DataResponse<AcceptTermConditionResponse>>(
                appExecutors = appExecutors
            ) {
            override fun createCall(): RequestContainer<AcceptTermConditionRequest, DataResponse<AcceptTermConditionResponse>> {
                return RequestContainer(input = request) {
                    termConditionService.acceptTermCondition(request).execute()
                }
            }

            override fun convertToResultType(response: DataResponse<AcceptTermConditionResponse>): AcceptTermConditionResponse? {
                // This uses the same unwrapping as the other methods, so a DataResponse with null
                // data gives a null AcceptTermConditionResponse.
                return response.data
            }

            override fun callFailed(errorMessage: String) {
            }
        }.asLiveData()
    }

}
