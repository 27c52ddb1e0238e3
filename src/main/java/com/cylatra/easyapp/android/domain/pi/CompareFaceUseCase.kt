/*
 * Submits a CompareFaceRequest to PiRepository through compareFace and relays each Result it emits
 * onto the inherited result without changing its kind.
 */
package com.cylatra.easyapp.android.domain.pi

import com.cylatra.easyapp.android.repo.PiRepository
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.pi.compareface.CompareFaceRequest
import com.cylatra.easyapp.android.vo.ui.pi.compareface.MatchingFaceResult
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result

class CompareFaceUseCase(
    private var piRepository: PiRepository
) : MediatorUseCase<Request<CompareFaceRequest>, MatchingFaceResult>() {

    override fun execute(parameters: Request<CompareFaceRequest>) {

        // The output type is the same MatchingFaceResult used by CompareFaceNonIdUseCase, so
        // observers can read both comparisons the same way. A null it.data is posted as
        // Success(null).
        result.addSource(piRepository.compareFace(parameters)) {
            when (it) {
                is Result.Success -> result.postValue(Result.Success(it.data))
                is Result.Error -> result.postValue(Result.Error(it.exception))
                is Result.Loading -> result.postValue(Result.Loading)
            }
        }
    }
}
