/*
 * Hands a possibly null ResultInfo to the repository for storage. What saving null does is left to
 * the repository, and nothing is returned.
 */
package com.cylatra.easyapp.android.domain.resultinfo

import com.cylatra.easyapp.android.repo.ResultInfoRepository
import com.cylatra.easyapp.android.vo.ui.resultinfo.ResultInfo
import com.cylatra.library.boilerx.domain.core.UseCase

class SaveResultInfoUseCase constructor(
    private var resultInfoRepository: ResultInfoRepository
) : UseCase<ResultInfo?, Unit>() {

    override fun execute(parameters: ResultInfo?) {
        return resultInfoRepository.saveResultInfoList(parameters)
    }

}
