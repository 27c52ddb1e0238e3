/*
 * Loads the list of communication news for a request and relays the repository's Loading, Success
 * and Error states through the inherited result without touching the list.
 */
package com.cylatra.easyapp.android.domain.news

import com.cylatra.easyapp.android.repo.CommunicationNewsRepository
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.news.CommunicationNews
import com.cylatra.easyapp.android.vo.rest.news.CommunicationNewsRequest
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result

class GetCommunicationNewsUseCase(private val repository: CommunicationNewsRepository) :
    MediatorUseCase<Request<CommunicationNewsRequest>, List<CommunicationNews>>() {
    override fun execute(parameters: Request<CommunicationNewsRequest>) {
        // Each execute call attaches one more repository stream to the same result and none is
        // removed here, so repeated calls on one instance all keep posting into it.
        result.addSource(repository.getCommunicationNewsList(parameters)) {
            if (it is Result.Success) {
                result.postValue(Result.Success(it.data))
            } else if (it is Result.Error) {
                result.postValue(Result.Error(it.exception))
            } else if (it is Result.Loading) {
                result.postValue(Result.Loading)
            }
        }
    }
}
