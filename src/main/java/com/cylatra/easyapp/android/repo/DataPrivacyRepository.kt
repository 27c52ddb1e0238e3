/*
 * Sends one data-privacy log entry to the server and exposes the outcome as LiveData of Result. It
 * uses DirectNetworkBoundResource2, which here is built with no executors, no retry interceptor
 * and no RequestContainer. Unlike the news repository, no token-refresh interceptor is passed in.
 */
package com.cylatra.easyapp.android.repo

import androidx.lifecycle.LiveData
import com.cylatra.easyapp.android.api.service.DataPrivacyService
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.dataprivacy.AddDataPrivacyLogData
import com.cylatra.easyapp.android.vo.rest.dataprivacy.AddDataPrivacyLogRequest
import com.cylatra.easyapp.android.vo.rest.dataprivacy.AddDataPrivacyLogResponse
import com.cylatra.library.boilerx.repository.core.DirectNetworkBoundResource2
import com.cylatra.library.boilerx.repository.core.vo.Result
import retrofit2.Response

class DataPrivacyRepository(private val dataPrivacyService: DataPrivacyService) {

    fun addDataPrivacyLog(request: Request<AddDataPrivacyLogRequest>): LiveData<Result<AddDataPrivacyLogData>> {
        return object : DirectNetworkBoundResource2<AddDataPrivacyLogData, AddDataPrivacyLogResponse>() {
            /**
             * execute() runs synchronously, and its Retrofit Response is returned unchanged for
             * the resource to handle. convertToResultType then keeps only the data field of the
             * response body.
             */
            override fun createCall(): Response<AddDataPrivacyLogResponse> = dataPrivacyService.addDataPrivacyLog(request.value).execute()
            override fun convertToResultType(response: AddDataPrivacyLogResponse) = response.data

            override fun callFailed(errorMessage: String) {
            }

        }.asLiveData()
    }
}
