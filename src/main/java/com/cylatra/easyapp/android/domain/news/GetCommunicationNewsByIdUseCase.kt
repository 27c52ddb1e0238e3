/*
 * Fetches one communication news item by id and relays the repository's states to the caller
 * through the inherited result. Success keeps its data, Error keeps its exception and Loading
 * stays Loading, so observers of result see the repository's sequence.
 */
package com.cylatra.easyapp.android.domain.news

import com.cylatra.easyapp.android.repo.CommunicationNewsRepository
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.news.CommunicationNews
import com.cylatra.easyapp.android.vo.rest.news.CommunicationNewsByIdRequest
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result

class GetCommunicationNewsByIdUseCase(private val repository: CommunicationNewsRepository) :
    MediatorUseCase<Request<CommunicationNewsByIdRequest>, CommunicationNews>() {
    override fun execute(parameters: Request<CommunicationNewsByIdRequest>) {
        // The request goes to the repository as received; no check of the id happens here.
        result.addSource(repository.getCommunicationNewsById(parameters)) {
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
