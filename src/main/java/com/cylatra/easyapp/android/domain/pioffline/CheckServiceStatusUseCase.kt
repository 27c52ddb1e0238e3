/*
 * Forwards the repository's service-status stream into this use case's result. Each successful
 * response becomes a CheckServiceStatusResult built from the online flag and the level, while
 * loading and error states pass through unchanged. execute must be called to wire the source
 * before anything is posted.
 */
package com.cylatra.easyapp.android.domain.pioffline

import com.cylatra.easyapp.android.repo.PiOfflineRepository
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.pi.offline.CheckServiceStatusRequest
import com.cylatra.easyapp.android.vo.rest.pi.offline.CheckServiceStatusResponse
import com.cylatra.easyapp.android.vo.ui.pi.offline.CheckServiceStatusResult
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result
import timber.log.Timber

class CheckServiceStatusUseCase(private val piOfflineRepository: PiOfflineRepository) :
    MediatorUseCase<Request<CheckServiceStatusRequest>, CheckServiceStatusResult>() {

    override fun execute(parameters: Request<CheckServiceStatusRequest>) {

        // The lambda parameter is also named result, so this.result is needed to reach the use
        // case's own output rather than the incoming repository value.
        result.addSource(piOfflineRepository.checkServiceStatus(parameters))
        { result ->

            if (result is Result.Success) {

                // A success whose data, inner data or resp is missing still posts Success, but it
                // carries null instead of a result object.
                this.result.postValue(
                    Result.Success(
                        if (result.data?.data?.resp != null) {
                            CheckServiceStatusResult(
                                result.data?.data?.resp!!.isOnline,
                                result.data?.data?.resp!!.level
                            )
                        } else null
                    )
                )
                Timber.wtf("Check online = ${result.data?.data}")
            } else if (result is Result.Error) {
                this.result.postValue(
                    Result.Error(
                        result.exception
                    )
                )
            } else if (result is Result.Loading) {
                this.result.postValue(Result.Loading)
            }
        }
    }
}
