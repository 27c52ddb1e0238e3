/*
 * Sends a push notification subscriber registration straight to the network, with no local cache.
 * registerSubscriber wraps the service call in a DirectNetworkBoundResource, using the request
 * object itself as the container's payload. It then unwraps the DataResponse envelope to its data
 * and hands the resource back as LiveData.
 */
package com.cylatra.easyapp.android.repo

import androidx.lifecycle.LiveData
import com.cylatra.easyapp.android.api.service.PushNotificationService
import com.cylatra.easyapp.android.repo.interceptor.RetryRefreshTokenInterceptor
import com.cylatra.easyapp.android.vo.rest.core.DataResponse
import com.cylatra.easyapp.android.vo.rest.pns.RegisterSubscriberRequest
import com.cylatra.easyapp.android.vo.rest.pns.RegisterSubscriberResponse
import com.cylatra.library.boilerx.network.core.RequestContainer
import com.cylatra.library.boilerx.repository.core.AppExecutors
import com.cylatra.library.boilerx.repository.core.DirectNetworkBoundResource
import com.cylatra.library.boilerx.repository.core.vo.Result

class PushNotificationRepository(
    private val appExecutors: AppExecutors,
    internal val pushNotificationService: PushNotificationService,
    private val retryInterceptor: RetryRefreshTokenInterceptor
) {

    fun registerSubscriber(request: RegisterSubscriberRequest): LiveData<Result<RegisterSubscriberResponse>> {
        return object : DirectNetworkBoundResource<RegisterSubscriberRequest,
                RegisterSubscriberResponse, DataResponse<RegisterSubscriberResponse>>(appExecutors = appExecutors, retryInterceptor = retryInterceptor) {

            override fun createCall(): RequestContainer<RegisterSubscriberRequest, DataResponse<RegisterSubscriberResponse>> {
                return RequestContainer(request) {
                    pushNotificationService.registerSubscriber(request).execute()
                }
            }

            /**
             * Only the data field of the DataResponse envelope becomes the result.
             */
            override fun convertToResultType(response: DataResponse<RegisterSubscriberResponse>) = response.data

            /**
             * Failures are ignored here and cause no side effect.
             */
            override fun callFailed(errorMessage: String) = Unit
        }.asLiveData()
    }
}
