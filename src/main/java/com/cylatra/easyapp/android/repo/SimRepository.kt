/*
 * Fetches SIM profile, SIM type and SIM verification results from SimService and exposes each as
 * LiveData of Result. Each method builds a one-off anonymous DirectNetworkBoundResource over the
 * shared appExecutors. Its createCall wraps the service request in a RequestContainer whose lambda
 * defers the execute() call. Its convertToResultType turns the raw response into the value the
 * caller observes, and asLiveData returns the stream. No state is kept between calls, so each call
 * to a method builds a new resource.
 */
package com.cylatra.easyapp.android.repo

import androidx.lifecycle.LiveData
import com.cylatra.easyapp.android.api.service.SimService
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.pi.simprofile.GetSimProfileData
import com.cylatra.easyapp.android.vo.rest.pi.simprofile.GetSimProfileResponse
import com.cylatra.easyapp.android.vo.rest.pi.simtype.GetSimTypeResponse
import com.cylatra.easyapp.android.vo.rest.sim.VerifySimData
import com.cylatra.easyapp.android.vo.rest.sim.VerifySimRequest
import com.cylatra.easyapp.android.vo.rest.sim.VerifySimResponse
import com.cylatra.easyapp.android.vo.ui.pi.simtype.SimTypeResult
import com.cylatra.library.boilerx.network.core.RequestContainer
import com.cylatra.library.boilerx.repository.core.AppExecutors
import com.cylatra.library.boilerx.repository.core.DirectNetworkBoundResource
import com.cylatra.library.boilerx.repository.core.vo.Result

class SimRepository constructor(
        private val appExecutors: AppExecutors,
        private val simService: SimService
) {

    fun getSimProfile(request: Request<String>): LiveData<Result<GetSimProfileData>> {
        return object : DirectNetworkBoundResource<String, GetSimProfileData, GetSimProfileResponse>(appExecutors) {
            override fun createCall(): RequestContainer<String, GetSimProfileResponse> {
                return RequestContainer(input = request.value) {
                    // The execute() runs only when the resource invokes this lambda, not when
                    // createCall returns.
                    simService.getSimProfile(request.value).execute()
                }
            }

            /**
             * The payload passes through unchanged, so a response whose data is null gives a null
             * result value.
             */
            override fun convertToResultType(response: GetSimProfileResponse): GetSimProfileData? {
                return response.data
            }

            override fun callFailed(errorMessage: String) {
            }
        }.asLiveData()
    }

    fun getSimType(request: Request<String>): LiveData<Result<SimTypeResult>> {
        return object : DirectNetworkBoundResource<String, SimTypeResult, GetSimTypeResponse>(appExecutors) {
            override fun createCall(): RequestContainer<String, GetSimTypeResponse> {
                return RequestContainer(input = request.value) {
                    simService.getSimType(request.value).execute()
                }
            }

            /**
             * Unlike the other two methods, this never returns null. If data is null, a non-null
             * SimTypeResult is still built with both simType and mobileLocation null. The
             * response's subNetworkType is carried over under the name simType.
             */
            override fun convertToResultType(response: GetSimTypeResponse): SimTypeResult {
                return SimTypeResult(
                        simType = response.data?.subNetworkType,
                        mobileLocation = response.data?.mobileLocation
                )
            }

            override fun callFailed(errorMessage: String) {
            }
        }.asLiveData()
    }

    fun verifySim(request: Request<VerifySimRequest>): LiveData<Result<VerifySimData>> {
        return object : DirectNetworkBoundResource<VerifySimRequest, VerifySimData, VerifySimResponse>(appExecutors) {
            override fun createCall(): RequestContainer<VerifySimRequest, VerifySimResponse> {
                return RequestContainer(input = request.value) {
                    // Each field is read with a safe call, so a null request.value sends null
                    // serialNumber, locationCode and channel to verifySim instead of throwing.
                    simService.verifySim(request.value?.serialNumber, request.value?.locationCode, request.value?.channel).execute()
                }
            }

            override fun convertToResultType(response: VerifySimResponse): VerifySimData? {
                return response.data
            }

            override fun callFailed(errorMessage: String) {
            }
        }.asLiveData()
    }

}
