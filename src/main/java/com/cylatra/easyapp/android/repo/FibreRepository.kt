/*
 * Fetches a fibre token id with one blocking request and exposes only the data payload as
 * LiveData. Unlike the OCR repository it uses DirectNetworkBoundResource2, which takes no
 * executors and gets the raw Retrofit Response from createCall.
 */
package com.cylatra.easyapp.android.repo

import androidx.lifecycle.LiveData
import com.cylatra.easyapp.android.api.service.FibreService
import com.cylatra.easyapp.android.vo.rest.fibre.FibreTokenIdData
import com.cylatra.easyapp.android.vo.rest.fibre.FibreTokenIdResponse
import com.cylatra.library.boilerx.repository.core.DirectNetworkBoundResource2
import com.cylatra.library.boilerx.repository.core.vo.Result
import retrofit2.Response

class FibreRepository(
    private val fibreService: FibreService
) {
    fun getFibreTokenId(): LiveData<Result<FibreTokenIdData>> {
        return object : DirectNetworkBoundResource2<FibreTokenIdData, FibreTokenIdResponse>() {

            override fun callFailed(errorMessage: String) {
            }

            override fun createCall(): Response<FibreTokenIdResponse> {
                // execute() blocks until the server replies and returns the Response whatever its
                // status code; no status check happens here.
                val response = fibreService.getFibreTokenId().execute()
                return response
            }

            override fun convertToResultType(response: FibreTokenIdResponse): FibreTokenIdData {
                // Only the data field is kept; any other fields of the wrapper are dropped.
                return response.data
            }
        }.asLiveData()
    }
}
