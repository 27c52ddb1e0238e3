/*
 * Sends a face-recognition KYC OCR request over the network and returns the outcome as LiveData.
 * It builds an anonymous DirectNetworkBoundResource, given appExecutors, whose createCall wraps
 * the request value and a lambda holding the blocking service call in a RequestContainer. The
 * response body goes to convertToResultType and comes back unchanged.
 */
package com.cylatra.easyapp.android.repo

import androidx.lifecycle.LiveData
import com.cylatra.easyapp.android.api.service.FacerecogKycOcrService
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.ocr.FacerecogKycOcrRequest
import com.cylatra.easyapp.android.vo.rest.ocr.FacerecogKycOcrResponse
import com.cylatra.library.boilerx.network.core.RequestContainer
import com.cylatra.library.boilerx.repository.core.AppExecutors
import com.cylatra.library.boilerx.repository.core.DirectNetworkBoundResource
import com.cylatra.library.boilerx.repository.core.vo.Result

/**
 * FacerecogKycOcrRepository Repository
 */
class FacerecogKycOcrRepository(
    private val appExecutors: AppExecutors,
    val facerecogKycOcrService: FacerecogKycOcrService
) {
    fun getFacerecogKycOcrCardInfo(request: Request<FacerecogKycOcrRequest>): LiveData<Result<FacerecogKycOcrResponse>> {
        return object : DirectNetworkBoundResource<FacerecogKycOcrRequest, FacerecogKycOcrResponse, FacerecogKycOcrResponse>(appExecutors) {

            /**
             * The body is empty, so this repository takes no action of its own when the call
             * fails.
             */
            override fun callFailed(errorMessage: String) {
            }

            override fun createCall(): RequestContainer<FacerecogKycOcrRequest, FacerecogKycOcrResponse> {
                return RequestContainer(request.value, null) {
                    // execute() is a synchronous Retrofit call, so this lambda blocks whatever
                    // thread runs it.
                    facerecogKycOcrService.getFacerecogKycOcrCardInfo(request.value).execute()
                }
            }

            /**
             * Response and result types are the same here, so the body passes through as is.
             */
            override fun convertToResultType(response: FacerecogKycOcrResponse): FacerecogKycOcrResponse {
                return response
            }

        }.asLiveData()
    }
}
