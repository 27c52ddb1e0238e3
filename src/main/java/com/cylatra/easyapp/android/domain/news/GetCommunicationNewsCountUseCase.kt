/*
 * Gets the news counts from the repository, or skips the repository entirely while the piOffline
 * flag is set. When the flag is false, the repository stream is wired into the inherited result
 * and its states pass through unchanged. When it is true, a single Success with both counts at
 * zero is posted at once, so callers see no Loading and no Error.
 */
package com.cylatra.easyapp.android.domain.news

import com.cylatra.easyapp.android.repo.CommunicationNewsRepository
import com.cylatra.easyapp.android.repo.PiOfflineRepository
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.news.CommunicationNewsCount
import com.cylatra.easyapp.android.vo.rest.news.CommunicationNewsRequest
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result

class GetCommunicationNewsCountUseCase(
    private val repository: CommunicationNewsRepository,
    private val piOfflineRepository: PiOfflineRepository
) :
    MediatorUseCase<Request<CommunicationNewsRequest>, CommunicationNewsCount>() {
    override fun execute(parameters: Request<CommunicationNewsRequest>) {
        // The flag is read once per call; a later change does not detach a call already wired to
        // the repository.
        if (!piOfflineRepository.piOffline) {
            result.addSource(repository.getCommunicationNewsCount(parameters)) {
                if (it is Result.Success) {
                    result.postValue(Result.Success(it.data))
                } else if (it is Result.Error) {
                    result.postValue(Result.Error(it.exception))
                } else if (it is Result.Loading) {
                    result.postValue(Result.Loading)
                }
            }
        } else {
            result.postValue(Result.Success(CommunicationNewsCount(0, 0)))
        }
    }
}
