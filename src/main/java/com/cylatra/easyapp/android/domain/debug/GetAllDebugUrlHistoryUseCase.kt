/*
 * Exposes the stored debug URL history as a mediator result, wrapping every list the repository
 * emits in Result.Success.
 */
package com.cylatra.easyapp.android.domain.debug

import com.cylatra.easyapp.android.db.room.entity.DebugUrlHistory
import com.cylatra.easyapp.android.repo.DebugRepository
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result

class GetAllDebugUrlHistoryUseCase(
    private val debugRepository: DebugRepository
) : MediatorUseCase<Unit, List<DebugUrlHistory>>() {
    override fun execute(parameters: Unit) {
        result.addSource(debugRepository.getAllUrlHistory()) {
            // No Loading or Error state is ever posted, and an empty list still arrives as a
            // success.
            result.postValue(Result.Success(it))
        }
    }
}
