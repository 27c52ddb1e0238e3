/*
 * Clears the stored result info through the repository. It takes no input and returns Unit, so
 * callers get no success or failure signal.
 */
package com.cylatra.easyapp.android.domain.resultinfo

import com.cylatra.easyapp.android.repo.ResultInfoRepository
import com.cylatra.library.boilerx.domain.core.UseCase

class ClearResultInfoUseCase constructor(
    private var resultInfoRepository: ResultInfoRepository
) : UseCase<Unit, Unit>() {

    override fun execute(parameters: Unit) {
        return resultInfoRepository.clearResultInfoList()
    }

}
