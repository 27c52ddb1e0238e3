/*
 * Submits a CompareFaceNonIdRequest to PiRepository through compareNonIdFace and relays each
 * Result it emits onto the inherited result as a MatchingFaceResult.
 */
package com.cylatra.easyapp.android.domain.pi

import com.cylatra.easyapp.android.repo.PiRepository
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.pi.compareface.CompareFaceNonIdRequest
import com.cylatra.easyapp.android.vo.ui.pi.compareface.MatchingFaceResult
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result

class CompareFaceNonIdUseCase(
    private var piRepository: PiRepository
) : MediatorUseCase<Request<CompareFaceNonIdRequest>, MatchingFaceResult>() {

    override fun execute(parameters: Request<CompareFaceNonIdRequest>) {

        // The repository already yields a MatchingFaceResult, so a Success only rewraps it.data,
        // which may be null. An Error keeps the repository's exception.
        result.addSource(piRepository.compareNonIdFace(parameters)) {
            when (it) {
                is Result.Success -> result.postValue(Result.Success(it.data))
                is Result.Error -> result.postValue(Result.Error(it.exception))
                is Result.Loading -> result.postValue(Result.Loading)
            }
        }
    }
}
