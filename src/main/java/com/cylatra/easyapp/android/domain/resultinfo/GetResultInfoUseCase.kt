/*
 * Reads the stored result info from the repository and passes it straight through. The result is
 * nullable, so callers must handle null.
 */
package com.cylatra.easyapp.android.domain.resultinfo

import com.cylatra.easyapp.android.repo.ResultInfoRepository
import com.cylatra.easyapp.android.vo.ui.resultinfo.ResultInfo
import com.cylatra.library.boilerx.domain.core.UseCase

class GetResultInfoUseCase constructor(
    private var resultInfoRepository: ResultInfoRepository
) : UseCase<Unit, ResultInfo?>() {

    override fun execute(parameters: Unit): ResultInfo? {
        return resultInfoRepository.getResultInfoList()
    }

}
