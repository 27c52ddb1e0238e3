/*
 * Wraps each new-registration endpoint of NewRegisterService in an anonymous resource object and
 * returns that object's asLiveData() stream of Result values. Every method builds a
 * RequestContainer whose lambda calls the service with request.value and calls execute() on it,
 * then maps the response to the result type. Only validateCustomer also reads and writes a stored
 * CustomerInfo through CustomerInfoPreference. The other methods extend DirectNetworkBoundResource
 * and keep no local copy. All resources share one AppExecutors and one
 * RetryRefreshTokenInterceptor, and each method call builds a new resource object.
 */
package com.cylatra.easyapp.android.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.cylatra.easyapp.android.api.service.NewRegisterService
import com.cylatra.easyapp.android.db.hawk.CustomerInfoPreference
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.repo.interceptor.RetryRefreshTokenInterceptor
import com.cylatra.easyapp.android.vo.rest.newregister.create.CreateNewRegistrationData
import com.cylatra.easyapp.android.vo.rest.newregister.create.CreateNewRegistrationRequest
import com.cylatra.easyapp.android.vo.rest.newregister.create.CreateNewRegistrationResponse
import com.cylatra.easyapp.android.vo.rest.newregister.free_sim.QueryTariffSellingModelInfoData
import com.cylatra.easyapp.android.vo.rest.newregister.free_sim.QueryTariffSellingModelInfoRequest
import com.cylatra.easyapp.android.vo.rest.newregister.free_sim.QueryTariffSellingModelInfoResponse
import com.cylatra.easyapp.android.vo.rest.newregister.image.SaveNewRegistrationImageRequest
import com.cylatra.easyapp.android.vo.rest.newregister.image.SaveNewRegistrationImageResponse
import com.cylatra.easyapp.android.vo.rest.newregister.sale.UpdateSaleTransactionRequest
import com.cylatra.easyapp.android.vo.rest.newregister.sale.UpdateSaleTransactionResponse
import com.cylatra.easyapp.android.vo.rest.newregister.validate.blacklist.ValidateIdCardBlackListLimitData
import com.cylatra.easyapp.android.vo.rest.newregister.validate.blacklist.ValidateIdCardBlackListLimitResponse
import com.cylatra.easyapp.android.vo.rest.newregister.validate.customer.CustomerInfo
import com.cylatra.easyapp.android.vo.rest.newregister.validate.customer.ValidateCustomerRequest
import com.cylatra.easyapp.android.vo.rest.newregister.validate.customer.ValidateCustomerResponse
import com.cylatra.easyapp.android.vo.rest.newregister.validate.seller.CheckSellerRequest
import com.cylatra.easyapp.android.vo.rest.newregister.validate.seller.CheckSellerResponse
import com.cylatra.easyapp.android.vo.ui.newregister.validate.seller.CheckSellerResult
import com.cylatra.library.boilerx.network.core.RequestContainer
import com.cylatra.library.boilerx.repository.core.AppExecutors
import com.cylatra.library.boilerx.repository.core.DirectNetworkBoundResource
import com.cylatra.library.boilerx.repository.core.NetworkBoundResource
import com.cylatra.library.boilerx.repository.core.vo.Result

/**
 * Holds the shared dependencies. newRegisterService and customerInfoPreference are internal, so
 * other code in the same module can reach them directly. The executors and the interceptor stay
 * private and are only handed to the resources built here.
 */
class NewRegisterRepository(
    private val appExecutors: AppExecutors,
    internal val newRegisterService: NewRegisterService,
    internal val customerInfoPreference: CustomerInfoPreference,
    private val refreshTokenInterceptor: RetryRefreshTokenInterceptor
) {

    /**
     * Validates a customer by ID card type and card ID. The returned CustomerInfo is saved through
     * saveCallResult, and the saved copy is exposed through loadFromDb.
     */
    fun validateCustomer(request: Request<ValidateCustomerRequest>): LiveData<Result<CustomerInfo>> {
        return object : NetworkBoundResource<ValidateCustomerRequest, CustomerInfo, ValidateCustomerResponse>(
            appExecutors,
            retryInterceptor = refreshTokenInterceptor
        ) {
            override fun shouldFetch(data: CustomerInfo?): Boolean {
                // needFresh is a nullable flag, so comparing it with true treats null as false.
                // For example, with needFresh null and a stored CustomerInfo present this returns
                // false. It returns true only when the caller asks for fresh data or nothing is
                // stored.
                return request.needFresh == true || data == null
            }

            /**
             * Returns the body's data unchanged, so a response without data yields null rather
             * than an empty CustomerInfo.
             */
            override fun convertToResultType(response: ValidateCustomerResponse): CustomerInfo? {
                return response.data
            }

            override fun createCall(): RequestContainer<ValidateCustomerRequest, ValidateCustomerResponse> {
                // The service call sits inside the mCall lambda, so building the container sends
                // nothing. request.value is read again when the lambda runs.
                return RequestContainer(
                    input = request.value,
                    null,
                    mCall = {
                        newRegisterService.validateCustomer(request.value.idCardType, request.value.cardId)
                            .execute()
                    }
                )
            }

            override fun loadFromDb(): LiveData<CustomerInfo> {
                val liveData = MutableLiveData<CustomerInfo>()
                // postValue hands the value to the main thread. An observer therefore sees the
                // stored CustomerInfo only after a later main-thread pass, not at the moment this
                // method returns.
                liveData.postValue(customerInfoPreference.getCustomerInfo())
                return liveData
            }

            override fun saveCallResult(item: CustomerInfo?) {
                // item is null when the response carried no data, and it is passed to the
                // preference store unchanged.
                customerInfoPreference.saveCustomerInfo(item)
            }

            override fun callFailed(errorMessage: String) {
                //do nothing
            }
        }.asLiveData()
    }

    /**
     * Checks an ID card against the blacklist limit with no local copy. The input string may be
     * null and is passed to the service as it is.
     */
    fun validateIdCardBlackListLimit(request: Request<String?>): LiveData<Result<ValidateIdCardBlackListLimitData>> {
        return object :
            DirectNetworkBoundResource<String?, ValidateIdCardBlackListLimitData, ValidateIdCardBlackListLimitResponse>(
                appExecutors,
                retryInterceptor = refreshTokenInterceptor
            ) {
            override fun convertToResultType(response: ValidateIdCardBlackListLimitResponse): ValidateIdCardBlackListLimitData {
                // Falls back to a default-constructed ValidateIdCardBlackListLimitData, so a body
                // without data still gives a non-null result.
                return response.data ?: ValidateIdCardBlackListLimitData()
            }

            override fun createCall(): RequestContainer<String?, ValidateIdCardBlackListLimitResponse> {
                return RequestContainer(
                    input = request.value,
                    null,
                    mCall = {
                        newRegisterService.validateIdCardBlackListLimit(request.value)
                            .execute()
                    }
                )
            }

            override fun callFailed(errorMessage: String) {
                //do nothing
            }
        }.asLiveData()
    }

    /**
     * Asks the server whether a seller may proceed and reduces the reply to a CheckSellerResult.
     */
    fun checkSeller(request: Request<CheckSellerRequest>): LiveData<Result<CheckSellerResult>> {
        return object : DirectNetworkBoundResource<CheckSellerRequest, CheckSellerResult, CheckSellerResponse>(
            appExecutors,
            retryInterceptor = refreshTokenInterceptor
        ) {
            override fun createCall(): RequestContainer<CheckSellerRequest, CheckSellerResponse> {
                return RequestContainer(
                    input = request.value,
                    null,
                    mCall = {
                        newRegisterService.checkSeller(request.value).execute()
                    }
                )
            }

            override fun convertToResultType(response: CheckSellerResponse): CheckSellerResult {
                // A missing data object and a null condition both map to isAvailable false. For
                // example, a body with data null gives isAvailable false and message null. Callers
                // therefore cannot tell a refusal from an empty reply by the flag alone.
                return CheckSellerResult(
                    isAvailable = response.data?.condition ?: false,
                    message = response.data?.message
                )
            }

            override fun callFailed(errorMessage: String) {
                //do nothing
            }
        }.asLiveData()
    }

    /**
     * Submits a new registration. The request value may be null and reaches the service unchanged.
     */
    fun createNewRegistration(request: Request<CreateNewRegistrationRequest?>): LiveData<Result<CreateNewRegistrationData>> {
        return object :
            DirectNetworkBoundResource<CreateNewRegistrationRequest?, CreateNewRegistrationData, CreateNewRegistrationResponse>(
                appExecutors,
                retryInterceptor = refreshTokenInterceptor
            ) {
            /**
             * Unlike the blacklist check there is no default here, so a body without data yields
             * null.
             */
            override fun convertToResultType(response: CreateNewRegistrationResponse): CreateNewRegistrationData? {
                return response.data
            }

            override fun createCall(): RequestContainer<CreateNewRegistrationRequest?, CreateNewRegistrationResponse> {
                return RequestContainer(
                    input = request.value,
                    null,
                    mCall = {
                        newRegisterService.createNewRegistration(request.value)
                            .execute()
                    }
                )
            }

            override fun callFailed(errorMessage: String) {
                //do nothing
            }
        }.asLiveData()
    }

    /**
     * Uploads a registration image. The result and response types are the same, so the whole
     * response becomes the result.
     */
    fun saveRegistrationImage(request: Request<SaveNewRegistrationImageRequest>): LiveData<Result<SaveNewRegistrationImageResponse>> {
        return object :
            DirectNetworkBoundResource<SaveNewRegistrationImageRequest, SaveNewRegistrationImageResponse, SaveNewRegistrationImageResponse>(
                appExecutors,
                retryInterceptor = refreshTokenInterceptor
            ) {
            override fun createCall(): RequestContainer<SaveNewRegistrationImageRequest, SaveNewRegistrationImageResponse> {
                return RequestContainer(
                    input = request.value,
                    null,
                    mCall = {
                        newRegisterService.saveNewRegistrationImage(request.value)
                            .execute()
                    }
                )
            }

            override fun callFailed(errorMessage: String) {
                //do nothing
            }

            /**
             * Passes the response through untouched, so callers receive every field of the server
             * reply, not just its data.
             */
            override fun convertToResultType(response: SaveNewRegistrationImageResponse): SaveNewRegistrationImageResponse {
                return response
            }

        }.asLiveData()
    }

    /**
     * Follows the same pass-through shape as saveRegistrationImage: the full
     * UpdateSaleTransactionResponse becomes the result.
     */
    fun updateSaleTransaction(request: Request<UpdateSaleTransactionRequest>): LiveData<Result<UpdateSaleTransactionResponse>> {
        return object :
            DirectNetworkBoundResource<UpdateSaleTransactionRequest, UpdateSaleTransactionResponse, UpdateSaleTransactionResponse>(
                appExecutors,
                retryInterceptor = refreshTokenInterceptor
            ) {
            override fun createCall(): RequestContainer<UpdateSaleTransactionRequest, UpdateSaleTransactionResponse> {
                return RequestContainer(
                    input = request.value,
                    null,
                    mCall = {
                        newRegisterService.updateSaleTransaction(request.value).execute()
                    }
                )
            }

            override fun callFailed(errorMessage: String) {
                //do nothing
            }

            override fun convertToResultType(response: UpdateSaleTransactionResponse): UpdateSaleTransactionResponse {
                return response
            }

        }.asLiveData()
    }

    /**
     * Fetches the list of QueryTariffSellingModelInfoData matching the given request, with no
     * local copy.
     */
    fun getQueryTariffSellingModelInfo(request: Request<QueryTariffSellingModelInfoRequest>): LiveData<Result<List<QueryTariffSellingModelInfoData>>> {
        return object :
            DirectNetworkBoundResource<QueryTariffSellingModelInfoRequest, List<QueryTariffSellingModelInfoData>, QueryTariffSellingModelInfoResponse>(
                appExecutors,
                retryInterceptor = refreshTokenInterceptor
            ) {
            override fun createCall(): RequestContainer<QueryTariffSellingModelInfoRequest, QueryTariffSellingModelInfoResponse> {
                return RequestContainer(
                    input = request.value,
                    null,
                    mCall = {
                        newRegisterService.queryTariffSellingModelInfo(request.value)
                            .execute()
                    }
                )
            }

            override fun convertToResultType(response: QueryTariffSellingModelInfoResponse): List<QueryTariffSellingModelInfoData> {
                // response.data is returned directly as the list, with no empty-list fallback like
                // the one used in the blacklist check.
                return response.data
            }

            override fun callFailed(errorMessage: String) {
                //do nothing
            }

        }.asLiveData()
    }

}
