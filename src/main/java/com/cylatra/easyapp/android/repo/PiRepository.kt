/*
 * Turns each PiService endpoint into a LiveData<Result<T>> by building a fresh anonymous resource
 * object per call and returning its asLiveData(). For most endpoints that object is a
 * DirectNetworkBoundResource given the shared AppExecutors and RetryRefreshTokenInterceptor. Its
 * createCall wraps a blocking Retrofit execute() on the request's value in a RequestContainer, and
 * its convertToResultType maps the response body to what callers observe. checkBlackList and
 * checkLimitMobileNumber instead use DirectNetworkBoundResource2, whose createCall returns the
 * Retrofit Response directly and which receives neither executors nor interceptor. Nothing is
 * stored between calls, so each invocation issues its own request.
 */
package com.cylatra.easyapp.android.repo

import androidx.lifecycle.LiveData
import com.cylatra.easyapp.android.api.service.PiService
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.repo.interceptor.RetryRefreshTokenInterceptor
import com.cylatra.easyapp.android.vo.rest.pi.activatenumber.ActivateFirstTimeData
import com.cylatra.easyapp.android.vo.rest.pi.activatenumber.ActivateFirstTimeRequest
import com.cylatra.easyapp.android.vo.rest.pi.activatenumber.ActivateFirstTimeResponse
import com.cylatra.easyapp.android.vo.rest.pi.blacklist.ValidateIdCardBlackListRequest
import com.cylatra.easyapp.android.vo.rest.pi.blacklist.ValidateIdCardBlackListResponse
import com.cylatra.easyapp.android.vo.rest.pi.classifyimage.ClassifyCardImageRequest
import com.cylatra.easyapp.android.vo.rest.pi.classifyimage.ClassifyCardImageResponse
import com.cylatra.easyapp.android.vo.rest.pi.compareface.CompareFaceNonIdRequest
import com.cylatra.easyapp.android.vo.rest.pi.compareface.CompareFaceRequest
import com.cylatra.easyapp.android.vo.rest.pi.compareface.CompareFaceResponse
import com.cylatra.easyapp.android.vo.rest.pi.mobilenumber.CheckLimitMobileNumberRequest
import com.cylatra.easyapp.android.vo.rest.pi.mobilenumber.CheckLimitMobileNumberResponse
import com.cylatra.easyapp.android.vo.rest.pi.prepaididentify.PrepaidIdentifyRequest
import com.cylatra.easyapp.android.vo.rest.pi.prepaididentify.PrepaidIdentifyResponse
import com.cylatra.easyapp.android.vo.rest.pi.prepaididentifyactivation.PrepaidIdentifyAndActivateRequest
import com.cylatra.easyapp.android.vo.rest.pi.prepaididentifyactivation.PrepaidIdentifyAndActivateResponse
import com.cylatra.easyapp.android.vo.rest.pi.saveimage.SaveImageFaceRecogData
import com.cylatra.easyapp.android.vo.rest.pi.saveimage.SaveImageFaceRecogRequest
import com.cylatra.easyapp.android.vo.rest.pi.saveimage.SaveImageFaceRecogResponse
import com.cylatra.easyapp.android.vo.rest.pi.verifychipid.CheckCardCidLaserRequest
import com.cylatra.easyapp.android.vo.rest.pi.verifychipid.CheckCardCidResponse
import com.cylatra.easyapp.android.vo.rest.pi.verifychipid.CheckDeathStatusReponse
import com.cylatra.easyapp.android.vo.rest.pi.verifychipid.CheckDeathStatusRequest
import com.cylatra.easyapp.android.vo.rest.pi.verifychipid.VerifyChipIdRequest
import com.cylatra.easyapp.android.vo.rest.pi.verifychipid.VerifyChipIdResponse
import com.cylatra.easyapp.android.vo.rest.pi.verifychipid.VerifyChipIdResult
import com.cylatra.easyapp.android.vo.rest.pi.verifyidcard.VerifyIdCardRequest
import com.cylatra.easyapp.android.vo.rest.pi.verifyidcard.VerifyIdCardResponse
import com.cylatra.easyapp.android.vo.rest.validatecard.ValidateCardTypeReponse
import com.cylatra.easyapp.android.vo.rest.validatecard.ValidateCardTypeRequest
import com.cylatra.easyapp.android.vo.ui.pi.compareface.MatchingFaceResult
import com.cylatra.library.boilerx.network.core.RequestContainer
import com.cylatra.library.boilerx.repository.core.AppExecutors
import com.cylatra.library.boilerx.repository.core.DirectNetworkBoundResource
import com.cylatra.library.boilerx.repository.core.DirectNetworkBoundResource2
import com.cylatra.library.boilerx.repository.core.vo.Result
import retrofit2.Response

/**
 * The three constructor dependencies are the only state. Every method reads them and none
 * reassigns them, so one instance can serve any number of calls.
 */
class PiRepository(
    private val appExecutors: AppExecutors,
    private val piService: PiService,
    private val refreshTokenInterceptor: RetryRefreshTokenInterceptor
) {

    /**
     * Posts a face-comparison request and reduces the reply to a MatchingFaceResult that keeps
     * only the match value and the status message.
     */
    fun compareFace(request: Request<CompareFaceRequest>): LiveData<Result<MatchingFaceResult>> {
        // A new anonymous subclass is created on each call and captures request, so createCall and
        // convertToResultType work on this call's data. The three type arguments are, in order,
        // the request body, the result handed to observers and the raw response body.
        return object : DirectNetworkBoundResource<CompareFaceRequest, MatchingFaceResult, CompareFaceResponse>(
            appExecutors = appExecutors,
            retryInterceptor = refreshTokenInterceptor
        ) {
            override fun createCall(): RequestContainer<CompareFaceRequest, CompareFaceResponse> {
                // The lambda is handed over as mCall rather than run inline. Because Retrofit's
                // execute() is synchronous, whichever thread later invokes it waits until the
                // reply or an I/O error arrives.
                return RequestContainer(request.value, null, mCall = {
                    piService.compareFace(request.value).execute()
                })
            }

            override fun callFailed(errorMessage: String) {
            }

            override fun convertToResultType(response: CompareFaceResponse): MatchingFaceResult {
                // Both fields are read through ?., so a reply without a data block yields
                // MatchingFaceResult(null, null) instead of throwing. A null match therefore means
                // the data was absent, not that the faces differ.
                return MatchingFaceResult(response.data?.match, response.data?.statusMessage)
            }
        }.asLiveData()
    }

    /**
     * Follows the same flow as compareFace but calls the non-ID endpoint with a
     * CompareFaceNonIdRequest. The reply is also a CompareFaceResponse, so the conversion is
     * identical.
     */
    fun compareNonIdFace(request: Request<CompareFaceNonIdRequest>): LiveData<Result<MatchingFaceResult>> {
        return object : DirectNetworkBoundResource<CompareFaceNonIdRequest, MatchingFaceResult, CompareFaceResponse>(
            appExecutors = appExecutors,
            retryInterceptor = refreshTokenInterceptor
        ) {
            override fun createCall(): RequestContainer<CompareFaceNonIdRequest, CompareFaceResponse> {
                return RequestContainer(request.value, null, mCall = {
                    piService.compareNonIdFace(request.value).execute()
                })
            }

            override fun callFailed(errorMessage: String) {
            }

            override fun convertToResultType(response: CompareFaceResponse): MatchingFaceResult {
                return MatchingFaceResult(response.data?.match, response.data?.statusMessage)
            }
        }.asLiveData()
    }

    /**
     * Verifies an ID card and surfaces a single string taken from deep inside the reply.
     */
    fun verifyIdCard(request: Request<VerifyIdCardRequest>): LiveData<Result<String?>> {
        return object : DirectNetworkBoundResource<VerifyIdCardRequest, String?, VerifyIdCardResponse>(
            appExecutors = appExecutors,
            retryInterceptor = refreshTokenInterceptor
        ) {
            override fun createCall(): RequestContainer<VerifyIdCardRequest, VerifyIdCardResponse> {
                return RequestContainer(request.value, null, mCall = {
                    piService.verifyIdCard(request.value).execute()
                })
            }

            override fun callFailed(errorMessage: String) {
            }

            override fun convertToResultType(response: VerifyIdCardResponse): String? {
                // Walks data, data, executeServiceResponse, returnData, parameter and
                // parameterList, then reads only the first entry's value. Any missing level gives
                // null; for example, a reply whose returnData is absent produces a Result carrying
                // null. When parameterList is present it needs at least one element, because
                // get(0) has no guard for an empty list.
                return response.data?.data?.executeServiceResponse?.returnData?.parameter?.parameterList?.get(0)?.value
            }
        }.asLiveData()
    }

    /**
     * Sends a card image for classification and exposes the server's numeric result as a nullable
     * Int.
     */
    fun classifyCardImage(request: Request<ClassifyCardImageRequest>): LiveData<Result<Int?>> {
        return object : DirectNetworkBoundResource<ClassifyCardImageRequest, Int?, ClassifyCardImageResponse>(
            appExecutors = appExecutors,
            retryInterceptor = refreshTokenInterceptor
        ) {
            override fun createCall(): RequestContainer<ClassifyCardImageRequest, ClassifyCardImageResponse> {
                return RequestContainer(request.value, null, mCall = {
                    piService.classifyCardImage(request.value).execute()
                })
            }

            override fun callFailed(errorMessage: String) {
            }

            override fun convertToResultType(response: ClassifyCardImageResponse): Int? {
                // The Int is passed on without interpretation here. It is null when either the
                // data block or its result field is missing.
                return response.data?.result
            }
        }.asLiveData()
    }

    /**
     * Checks a chip ID and returns the nested VerifyChipIdResult, which is null when the reply
     * carries no data or no result.
     */
    fun verifyChipId(request: Request<VerifyChipIdRequest>): LiveData<Result<VerifyChipIdResult?>> {
        return object : DirectNetworkBoundResource<VerifyChipIdRequest, VerifyChipIdResult?, VerifyChipIdResponse>(
            appExecutors = appExecutors,
            retryInterceptor = refreshTokenInterceptor
        ) {
            override fun createCall(): RequestContainer<VerifyChipIdRequest, VerifyChipIdResponse> {
                return RequestContainer(request.value, null, mCall = {
                    piService.verifyChipId(request.value).execute()
                })
            }

            override fun callFailed(errorMessage: String) {
            }

            override fun convertToResultType(response: VerifyChipIdResponse): VerifyChipIdResult? {
                return response.data?.result
            }
        }.asLiveData()
    }

    fun activateFirstTime(request: Request<ActivateFirstTimeRequest>): LiveData<Result<ActivateFirstTimeData>> {
        return object :
            DirectNetworkBoundResource<ActivateFirstTimeRequest, ActivateFirstTimeData, ActivateFirstTimeResponse>(
                appExecutors = appExecutors,
                retryInterceptor = refreshTokenInterceptor
            ) {
            override fun createCall(): RequestContainer<ActivateFirstTimeRequest, ActivateFirstTimeResponse> {
                // mobile and language are read from the request body and sent as separate named
                // arguments, while the whole body is sent as well. The same values therefore
                // travel twice, once as their own parameters and once inside
                // activateFirstTimeRequest.
                return RequestContainer(request.value, null, mCall = {
                    piService.activateFirstTime(
                        mobileNo = request.value.mobile,
                        lang = request.value.language,
                        activateFirstTimeRequest = request.value
                    ).execute()
                })
            }

            override fun callFailed(errorMessage: String) {
            }

            override fun convertToResultType(response: ActivateFirstTimeResponse): ActivateFirstTimeData? {
                // response.data is returned as is, null when the server leaves it out.
                return response.data
            }
        }.asLiveData()
    }

    /**
     * Uploads face-recognition images and hands back the reply's data block.
     */
    fun saveImageFaceRecog(request: Request<SaveImageFaceRecogRequest>): LiveData<Result<SaveImageFaceRecogData>> {
        return object :
            DirectNetworkBoundResource<SaveImageFaceRecogRequest, SaveImageFaceRecogData, SaveImageFaceRecogResponse>(
                appExecutors = appExecutors,
                retryInterceptor = refreshTokenInterceptor
            ) {
            override fun createCall(): RequestContainer<SaveImageFaceRecogRequest, SaveImageFaceRecogResponse> {
                return RequestContainer(request.value, null, mCall = {
                    piService.saveImageFaceRecog(saveImageFaceRecogRequest = request.value).execute()
                })
            }

            override fun callFailed(errorMessage: String) {
            }

            /**
             * Unlike activateFirstTime, the declared return type here is non-null. The compiler
             * accepts response.data only because SaveImageFaceRecogResponse declares that field as
             * non-null.
             */
            override fun convertToResultType(response: SaveImageFaceRecogResponse): SaveImageFaceRecogData {
                return response.data
            }
        }.asLiveData()
    }

    /**
     * Runs prepaid identification and returns the whole response unchanged, so callers read its
     * status and data fields themselves.
     */
    fun prepaidIdentify(request: Request<PrepaidIdentifyRequest>): LiveData<Result<PrepaidIdentifyResponse>> {
        return object :
            DirectNetworkBoundResource<PrepaidIdentifyRequest, PrepaidIdentifyResponse, PrepaidIdentifyResponse>(
                appExecutors = appExecutors,
                retryInterceptor = refreshTokenInterceptor
            ) {
            override fun createCall(): RequestContainer<PrepaidIdentifyRequest, PrepaidIdentifyResponse> {
                return RequestContainer(request.value, null, mCall = {
                    piService.prepaidIdentify(
                        prepaidIdentifyRequest = request.value
                    ).execute()
                })
            }

            override fun callFailed(errorMessage: String) {
            }


            /**
             * Identity conversion: the result type equals the response type, so the body is handed
             * on exactly as received.
             */
            override fun convertToResultType(response: PrepaidIdentifyResponse): PrepaidIdentifyResponse {
                return response
            }

        }.asLiveData()
    }

    /**
     * Performs the combined identify-and-activate call through
     * piService.prePaidIndentifyAndActivate, passing the body under the parameter name
     * prepaidIdentifyRequest, and returns the full response.
     */
    fun prepaidIdentifyAndActivate(
        request: Request<PrepaidIdentifyAndActivateRequest>
    ): LiveData<Result<PrepaidIdentifyAndActivateResponse>> {
        return object :
            DirectNetworkBoundResource<PrepaidIdentifyAndActivateRequest, PrepaidIdentifyAndActivateResponse, PrepaidIdentifyAndActivateResponse>(
                appExecutors = appExecutors,
                retryInterceptor = refreshTokenInterceptor
            ) {
            override fun createCall(): RequestContainer<PrepaidIdentifyAndActivateRequest, PrepaidIdentifyAndActivateResponse> {
                return RequestContainer(request.value, null, mCall = {
                    piService.prePaidIndentifyAndActivate(
                        prepaidIdentifyRequest = request.value
                    ).execute()
                })
            }

            override fun callFailed(errorMessage: String) {
            }


            override fun convertToResultType(response: PrepaidIdentifyAndActivateResponse): PrepaidIdentifyAndActivateResponse {
                return response
            }

        }.asLiveData()
    }


    /**
     * Checks an ID card against a blacklist. Unlike most methods here, it builds a
     * DirectNetworkBoundResource2 with no constructor arguments, so neither appExecutors nor
     * refreshTokenInterceptor is handed to it.
     */
    fun checkBlackList(
        request: Request<ValidateIdCardBlackListRequest>
    ): LiveData<Result<ValidateIdCardBlackListResponse>> {
        return object :
            DirectNetworkBoundResource2<ValidateIdCardBlackListResponse, ValidateIdCardBlackListResponse>() {

            /**
             * createCall itself performs the blocking execute() and returns the raw Retrofit
             * Response instead of deferring the call through a RequestContainer. The thread that
             * calls createCall therefore waits for the network reply.
             */
            override fun createCall(): Response<ValidateIdCardBlackListResponse> {
                return piService.checkBlackList(request.value).execute()
            }

            override fun callFailed(errorMessage: String) {
            }

            override fun convertToResultType(response: ValidateIdCardBlackListResponse): ValidateIdCardBlackListResponse {
                return response
            }

        }.asLiveData()
    }

    /**
     * Checks the mobile-number limit through the same DirectNetworkBoundResource2 path as
     * checkBlackList, with no executors or interceptor, and returns the response unchanged.
     */
    fun checkLimitMobileNumber(
        request: Request<CheckLimitMobileNumberRequest>
    ): LiveData<Result<CheckLimitMobileNumberResponse>> {
        return object :
            DirectNetworkBoundResource2<CheckLimitMobileNumberResponse, CheckLimitMobileNumberResponse>() {

            override fun createCall(): Response<CheckLimitMobileNumberResponse> {
                return piService.checkLimitMobileNumber(request.value).execute()
            }

            override fun callFailed(errorMessage: String) {
            }

            override fun convertToResultType(response: CheckLimitMobileNumberResponse): CheckLimitMobileNumberResponse {
                return response
            }

        }.asLiveData()
    }

    /**
     * Validates a card type through DirectNetworkBoundResource with the shared executors and
     * interceptor. One type serves as both the network body and the observed result.
     */
    fun validateCardType(
        request: Request<ValidateCardTypeRequest>
    ): LiveData<Result<ValidateCardTypeReponse>> {
        return object :
            DirectNetworkBoundResource<ValidateCardTypeRequest, ValidateCardTypeReponse, ValidateCardTypeReponse>(
                appExecutors = appExecutors,
                retryInterceptor = refreshTokenInterceptor
            ) {
            override fun createCall(): RequestContainer<ValidateCardTypeRequest, ValidateCardTypeReponse> {
                return RequestContainer(request.value, null, mCall = {
                    piService.validateCardType(request.value).execute()
                })
            }

            override fun callFailed(errorMessage: String) {

            }


            override fun convertToResultType(response: ValidateCardTypeReponse): ValidateCardTypeReponse {
                return response
            }

        }.asLiveData()
    }

    /**
     * Checks a card CID using laser data, passing the body as checkCardCidLaserRequest and
     * returning the full CheckCardCidResponse untouched.
     */
    fun checkcardCidByLaser(
        request: Request<CheckCardCidLaserRequest>
    ): LiveData<Result<CheckCardCidResponse>> {
        return object :
            DirectNetworkBoundResource<CheckCardCidLaserRequest, CheckCardCidResponse, CheckCardCidResponse>(
                appExecutors = appExecutors,
                retryInterceptor = refreshTokenInterceptor
            ) {
            override fun createCall(): RequestContainer<CheckCardCidLaserRequest, CheckCardCidResponse> {
                return RequestContainer(request.value, null, mCall = {
                    piService.checkcardCidByLaser(
                        checkCardCidLaserRequest = request.value
                    ).execute()
                })
            }

            override fun callFailed(errorMessage: String) {
            }


            override fun convertToResultType(response: CheckCardCidResponse): CheckCardCidResponse {
                return response
            }

        }.asLiveData()
    }

    /**
     * Queries death status through the same pattern, passing the body as checkDeathStatusRequest.
     * The reply goes to observers as is, so any status fields are interpreted by the caller.
     */
    fun checkDeathStatus(
        request: Request<CheckDeathStatusRequest>
    ): LiveData<Result<CheckDeathStatusReponse>> {
        return object :
            DirectNetworkBoundResource<CheckDeathStatusRequest, CheckDeathStatusReponse, CheckDeathStatusReponse>(
                appExecutors = appExecutors,
                retryInterceptor = refreshTokenInterceptor
            ) {
            override fun createCall(): RequestContainer<CheckDeathStatusRequest, CheckDeathStatusReponse> {
                return RequestContainer(request.value, null, mCall = {
                    piService.checkDeathStatus(
                        checkDeathStatusRequest = request.value
                    ).execute()
                })
            }

            override fun callFailed(errorMessage: String) {
            }


            override fun convertToResultType(response: CheckDeathStatusReponse): CheckDeathStatusReponse {
                return response
            }

        }.asLiveData()
    }


}
