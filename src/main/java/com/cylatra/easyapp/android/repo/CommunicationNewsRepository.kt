/*
 * Builds one-shot network requests for communication news. Each public method wraps a blocking
 * Retrofit call from CommunicationNewsService in an anonymous DirectNetworkBoundResource, maps the
 * response envelope to its data payload and returns the resource's LiveData of Result. All four
 * methods use the AppExecutors and RetryRefreshTokenInterceptor given to the constructor, so retry
 * handling is configured once per repository. No state is kept between calls, and every invocation
 * creates a fresh resource and a fresh Retrofit call.
 */
package com.cylatra.easyapp.android.repo

import androidx.lifecycle.LiveData
import com.cylatra.easyapp.android.api.service.CommunicationNewsService
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.repo.interceptor.RetryRefreshTokenInterceptor
import com.cylatra.easyapp.android.vo.rest.news.CommunicationNews
import com.cylatra.easyapp.android.vo.rest.news.CommunicationNewsByIdRequest
import com.cylatra.easyapp.android.vo.rest.news.CommunicationNewsByIdResponse
import com.cylatra.easyapp.android.vo.rest.news.CommunicationNewsCount
import com.cylatra.easyapp.android.vo.rest.news.CommunicationNewsCountResponse
import com.cylatra.easyapp.android.vo.rest.news.CommunicationNewsRequest
import com.cylatra.easyapp.android.vo.rest.news.CommunicationNewsResponse
import com.cylatra.easyapp.android.vo.rest.news.SendCommunicationNewsRead
import com.cylatra.easyapp.android.vo.rest.news.SendCommunicationNewsReadRequest
import com.cylatra.easyapp.android.vo.rest.news.SendCommunicationNewsReadResponse
import com.cylatra.library.boilerx.network.core.RequestContainer
import com.cylatra.library.boilerx.repository.core.AppExecutors
import com.cylatra.library.boilerx.repository.core.DirectNetworkBoundResource
import com.cylatra.library.boilerx.repository.core.interceptor.RetryInterceptor
import com.cylatra.library.boilerx.repository.core.vo.Result

class CommunicationNewsRepository(
    private val appExecutors: AppExecutors,
    internal val communicationNewsService: CommunicationNewsService,
    private val retryInterceptor: RetryRefreshTokenInterceptor
) {

    fun getCommunicationNewsList(request: Request<CommunicationNewsRequest>): LiveData<Result<List<CommunicationNews>>> {
        // The interceptor is passed as the library's RetryInterceptor type, which the resource
        // constructor takes. The type arguments are the request type, the result type and the raw
        // response type, in that order, matching createCall and convertToResultType below.
        return object : DirectNetworkBoundResource<CommunicationNewsRequest, List<CommunicationNews>, CommunicationNewsResponse>(appExecutors, retryInterceptor = retryInterceptor as RetryInterceptor) {
            /**
             * request.value goes both into the container and into the service call inside the
             * lambda. Because execute() is synchronous, the lambda blocks whichever thread the
             * resource runs it on.
             */
            override fun createCall() = RequestContainer(request.value, null) {
                communicationNewsService.getCommunicationNewsList(request.value).execute()
            }
            /**
             * Only the envelope's data field is kept; any other response fields are dropped.
             */
            override fun convertToResultType(response: CommunicationNewsResponse) =
                response.data

            override fun callFailed(errorMessage: String) {
            }
        }.asLiveData()
    }

    fun getCommunicationNewsById(request: Request<CommunicationNewsByIdRequest>): LiveData<Result<CommunicationNews>> {
        return object : DirectNetworkBoundResource<CommunicationNewsByIdRequest, CommunicationNews, CommunicationNewsByIdResponse>(appExecutors, retryInterceptor = retryInterceptor as RetryInterceptor) {
            override fun createCall() = RequestContainer(request.value, null) {
                communicationNewsService.getCommunicationNewsById(request.value).execute()
            }

            /**
             * Reduces the list-shaped response to a single item. Null or empty data yields null;
             * otherwise the first element is used, so data [a, b] gives a and b is ignored.
             */
            override fun convertToResultType(response: CommunicationNewsByIdResponse) =
                if (response.data.isNullOrEmpty()) null else response.data[0]

            override fun callFailed(errorMessage: String) {
            }
        }.asLiveData()
    }

    fun sendCommunicationNewsRead(request: Request<SendCommunicationNewsReadRequest>): LiveData<Result<SendCommunicationNewsRead>> {
        return object : DirectNetworkBoundResource<SendCommunicationNewsReadRequest, SendCommunicationNewsRead, SendCommunicationNewsReadResponse>(appExecutors, retryInterceptor = retryInterceptor as RetryInterceptor) {
            override fun createCall() = RequestContainer(request.value, null) {
                communicationNewsService.sendCommunicationNewsRead(request.value).execute()
            }

            override fun convertToResultType(response: SendCommunicationNewsReadResponse) =
                response.data

            override fun callFailed(errorMessage: String) {
            }
        }.asLiveData()
    }

    fun getCommunicationNewsCount(request: Request<CommunicationNewsRequest>): LiveData<Result<CommunicationNewsCount>> {
        // Takes the same CommunicationNewsRequest type as the list call, but the service returns a
        // count envelope whose data field becomes the result.
        return object : DirectNetworkBoundResource<CommunicationNewsRequest, CommunicationNewsCount, CommunicationNewsCountResponse>(appExecutors, retryInterceptor = retryInterceptor as RetryInterceptor) {
            override fun createCall() = RequestContainer(request.value, null) {
                communicationNewsService.getCommunicationNewsCount(request.value).execute()
            }

            override fun convertToResultType(response: CommunicationNewsCountResponse) =
                response.data

            override fun callFailed(errorMessage: String) {
            }
        }.asLiveData()
    }
}
