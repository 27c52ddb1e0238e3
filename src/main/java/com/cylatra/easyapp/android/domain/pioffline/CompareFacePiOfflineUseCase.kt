/*
 * Relays the repository's offline face-comparison stream to this use case's result. A success is
 * rewrapped with its MatchingFaceResult data untouched, errors keep their exception, and loading
 * is passed on; no other state is forwarded.
 */
package com.cylatra.easyapp.android.domain.pioffline

import com.cylatra.easyapp.android.repo.PiOfflineRepository
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.pi.compareface.CompareFaceOfflineRequest
import com.cylatra.easyapp.android.vo.ui.pi.compareface.MatchingFaceResult
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result

class CompareFacePiOfflineUseCase(private var piOfflineRepository: PiOfflineRepository) :
    MediatorUseCase<Request<CompareFaceOfflineRequest>, MatchingFaceResult>() {

    override fun execute(parameters: Request<CompareFaceOfflineRequest>) {

        result.addSource(piOfflineRepository.compareFace(parameters))
        { result ->

            if (result is Result.Success) {

                // The labelled this selects the class's result field, because the lambda parameter
                // shadows that name.
                this@CompareFacePiOfflineUseCase.result.postValue(
                    Result.Success(
                        result.data
                    )
                )
            } else if (result is Result.Error) {
                // Only the exception is carried over into a fresh Error.
                this@CompareFacePiOfflineUseCase.result.postValue(Result.Error(result.exception))
            } else if (result is Result.Loading) {
                this@CompareFacePiOfflineUseCase.result.postValue(Result.Loading)
            }
        }
    }
}
