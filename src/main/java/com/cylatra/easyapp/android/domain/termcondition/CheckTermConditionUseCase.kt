/*
 * Decides whether the user still has to accept the terms and conditions, and posts a Boolean on
 * result. When piOfflineRepository reports offline mode, it answers false at once without calling
 * the repository. Otherwise it relays the repository's states.
 */
package com.cylatra.easyapp.android.domain.termcondition

import com.cylatra.easyapp.android.repo.PiOfflineRepository
import com.cylatra.easyapp.android.repo.TermConditionRepository
import com.cylatra.easyapp.android.vo.rest.termcondition.CheckTermConditionRequest
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result

class CheckTermConditionUseCase(
    private val repository: TermConditionRepository,
    private val piOfflineRepository: PiOfflineRepository
) : MediatorUseCase<CheckTermConditionRequest, Boolean>() {

    override fun execute(parameters: CheckTermConditionRequest) {
        // In the offline path no Loading is posted, only an immediate Success(false).
        if (piOfflineRepository.piOffline) {
            result.postValue(Result.Success(false))
        } else {
            // Success maps needAccept to true only for exactly "Y"; any other text or a null body
            // gives false.
            result.addSource(repository.checkTermCondition(parameters)) {
                when (it) {
                    is Result.Success -> result.postValue(Result.Success(it.data?.needAccept?.equals("Y") ?: false))
                    is Result.Error -> result.postValue(Result.Error(it.exception))
                    is Result.Loading -> result.postValue(Result.Loading)
                }
            }
        }
    }
}
