/*
 * Passes one debug URL history entry straight to the repository for insertion; the caller gets
 * Unit back, with no success or failure signal.
 */
package com.cylatra.easyapp.android.domain.debug

import com.cylatra.easyapp.android.db.room.entity.DebugUrlHistory
import com.cylatra.easyapp.android.repo.DebugRepository
import com.cylatra.library.boilerx.domain.core.UseCase

class InsertDebugUrlHistoryUseCase(
    private val debugRepository: DebugRepository
) : UseCase<DebugUrlHistory, Unit>() {
    override fun execute(parameters: DebugUrlHistory) {
        debugRepository.insertUrlHistory(parameters)
    }
}
