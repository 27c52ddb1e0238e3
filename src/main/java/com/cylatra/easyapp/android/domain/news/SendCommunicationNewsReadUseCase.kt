/*
 * Reports communication news as read through the repository and relays the reply as
 * SendCommunicationNewsRead. The repository's states reach the caller unchanged via the inherited
 * result. Error keeps the repository's own exception, so a failed send reaches observers as it
 * came.
 */
package com.cylatra.easyapp.android.domain.news

import com.cylatra.easyapp.android.repo.CommunicationNewsRepository
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.news.SendCommunicationNewsRead
import com.cylatra.easyapp.android.vo.rest.news.SendCommunicationNewsReadRequest
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result

class SendCommunicationNewsReadUseCase(private val repository: CommunicationNewsRepository) :
    MediatorUseCase<Request<SendCommunicationNewsReadRequest>, SendCommunicationNewsRead>() {
    override fun execute(parameters: Request<SendCommunicationNewsReadRequest>) {
        // The request is forwarded as given; which items count as read is left to the repository.
        result.addSource(repository.sendCommunicationNewsRead(parameters)) {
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
