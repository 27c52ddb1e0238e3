/*
 * Turns package-selection service calls into LiveData streams by wrapping each one in an anonymous
 * DirectNetworkBoundResource built on the shared appExecutors. Each resource's createCall packs
 * the request value and a blocking execute() on packageService into a RequestContainer. Its
 * convertToResultType then maps the raw response body to the type that observers receive. Every
 * public method builds a fresh resource and returns its asLiveData(), so each call triggers its
 * own request.
 */
package com.cylatra.easyapp.android.repo

import androidx.lifecycle.LiveData
import com.cylatra.easyapp.android.api.service.PackageService
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.selectpackage.ConfigMCRequest
import com.cylatra.easyapp.android.vo.rest.selectpackage.ConfigMCResponse
import com.cylatra.easyapp.android.vo.rest.selectpackage.ConfigMCResponseConfigItemData
import com.cylatra.easyapp.android.vo.rest.selectpackage.GetCurrentDateResponse
import com.cylatra.easyapp.android.vo.rest.selectpackage.GetMainPackageRequest
import com.cylatra.easyapp.android.vo.rest.selectpackage.GetMainPackageResponse
import com.cylatra.easyapp.android.vo.rest.selectpackage.GetMinimumPackageData
import com.cylatra.easyapp.android.vo.rest.selectpackage.GetMinimumPackageResponse
import com.cylatra.easyapp.android.vo.rest.selectpackage.GetPackageTermConditionResponse
import com.cylatra.easyapp.android.vo.rest.selectpackage.MainPackage
import com.cylatra.easyapp.android.vo.ui.selectpackage.PackageTermCondition
import com.cylatra.library.boilerx.network.core.RequestContainer
import com.cylatra.library.boilerx.repository.core.AppExecutors
import com.cylatra.library.boilerx.repository.core.DirectNetworkBoundResource

/**
 * appExecutors is handed to every resource this class builds; packageService is internal rather
 * than private, so it is visible across the module.
 */
class PackageRepository(private val appExecutors: AppExecutors, internal val packageService: PackageService) {

    /**
     * Returns only the first entry of response.data; an empty list makes the index access throw
     * inside the conversion.
     */
    fun getMinimumPackage(req: Request<String?>) = object : DirectNetworkBoundResource<String?, GetMinimumPackageData, GetMinimumPackageResponse>(appExecutors) {
        override fun createCall(): RequestContainer<String?, GetMinimumPackageResponse> =
                RequestContainer(req.value, null) {
                    packageService.getMinimumPackage(req.value).execute()
                }

        override fun convertToResultType(response: GetMinimumPackageResponse): GetMinimumPackageData =
                response.data[0]

        override fun callFailed(errorMessage: String) {
            //:DEBUG // Just Ignore
        }
    }.asLiveData()

    /**
     * Picks between two service endpoints depending on the request and maps the response to its
     * package list.
     */
    fun getMainPackage(req: Request<GetMainPackageRequest>) = object : DirectNetworkBoundResource<GetMainPackageRequest?, List<MainPackage>, GetMainPackageResponse>(appExecutors) {
        override fun createCall(): RequestContainer<GetMainPackageRequest?, GetMainPackageResponse> =
                RequestContainer(req.value, null) {
                    // A null or empty locationCode, or a null request, selects the endpoint that
                    // takes no location code; for example, locationCode "" goes to
                    // getMainPackageNotLocationCode. The three boolean flags fall back to false
                    // whenever the request or the field is null.
                    if (req.value?.locationCode.isNullOrEmpty())
                        packageService.getMainPackageNotLocationCode(req.value?.chargeamt, req.value?.hasBillingConvergent
                                ?: false, req.value?.hasBillingNetExtreme ?: false, req.value?.orderFlowName, req.value?.performerCode, req.value?.targetSystem, req.value?.useDeviceJson
                                ?: false, req.value?.appFlow).execute()
                    else
                        packageService.getMainPackage(req.value?.chargeamt, req.value?.hasBillingConvergent
                                ?: false, req.value?.hasBillingNetExtreme ?: false, req.value?.orderFlowName, req.value?.performerCode, req.value?.targetSystem, req.value?.useDeviceJson
                                ?: false, req.value?.locationCode, req.value?.appFlow).execute()
                }

        // A null data object yields a null list rather than an empty one.
        override fun convertToResultType(response: GetMainPackageResponse): List<MainPackage>? =
                response.data?.packageList

        override fun callFailed(errorMessage: String) {
            //:DEBUG // Just Ignore
        }
    }.asLiveData()

    /**
     * Fetches the terms and conditions for the id held in req.value.
     */
    fun getPackageTermCondition(req: Request<String?>) = object : DirectNetworkBoundResource<String?, PackageTermCondition, GetPackageTermConditionResponse>(appExecutors) {
        override fun createCall(): RequestContainer<String?, GetPackageTermConditionResponse> =
                RequestContainer(req.value, null) {
                    packageService.getPackageTermCondition(req.value).execute()
                }

        // Always builds a PackageTermCondition; when data is null, both its name and its text are
        // null.
        override fun convertToResultType(response: GetPackageTermConditionResponse): PackageTermCondition =
                PackageTermCondition(
                        response.data?.conditionName,
                        response.data?.conditionText
                )

        override fun callFailed(errorMessage: String) {
            //:DEBUG // Just Ignore
        }
    }.asLiveData()

    /**
     * Sends the ConfigMCRequest and returns only the config items nested in the first data entry.
     */
    fun getConfigMC(req: Request<ConfigMCRequest>) = object : DirectNetworkBoundResource<ConfigMCRequest?, List<ConfigMCResponseConfigItemData>, ConfigMCResponse>(appExecutors) {
        override fun createCall(): RequestContainer<ConfigMCRequest?, ConfigMCResponse> =
                RequestContainer(req.value, null) {
                    packageService.getConfigMC(req.value).execute()
                }

        override fun convertToResultType(response: ConfigMCResponse): List<ConfigMCResponseConfigItemData>? =
                if (response.data?.isEmpty()!!)
                    arrayListOf()
                else
                    response.data?.get(0)?.ConfigMCResponseConfig?.data

        override fun callFailed(errorMessage: String) {
            //:DEBUG // Just Ignore
        }
    }.asLiveData()

    /**
     * The request value only fills the container's first argument; the service call itself takes
     * no parameters.
     */
    fun getCurrentDate(req: Request<String>) = object : DirectNetworkBoundResource<String, GetCurrentDateResponse, GetCurrentDateResponse>(appExecutors) {
        override fun createCall(): RequestContainer<String, GetCurrentDateResponse> =
                RequestContainer(req.value, null) {
                    packageService.getCurrentDate().execute()
                }

        // The response is passed through unchanged, so the result type and the response type are
        // the same.
        override fun convertToResultType(response: GetCurrentDateResponse): GetCurrentDateResponse =
                response

        override fun callFailed(errorMessage: String) {
            //:DEBUG // Just Ignore
        }
    }.asLiveData()

}
