/*
 * Checks an ID card against a blacklist limit through the repository and turns the returned flag
 * into a CardBlackListInfo for the caller. execute attaches the repository stream to the inherited
 * result, so each Loading, Success or Error the repository emits is posted on result again, and
 * only Success data is reshaped by the mapper.
 */
package com.cylatra.easyapp.android.domain.newregister

import com.cylatra.easyapp.android.repo.NewRegisterRepository
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.util.CardBlackListMessageMapper
import com.cylatra.easyapp.android.vo.ui.newregister.validate.blacklist.CardBlackListInfo
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result

class ValidateCardBlackListLimitUseCase(
    private var newRegisterRepository: NewRegisterRepository,
    private var cardBlackListMessageMapper: CardBlackListMessageMapper
) :
    MediatorUseCase<Request<String?>, CardBlackListInfo>() {
    override fun execute(parameters: Request<String?>) {
        result.addSource(newRegisterRepository.validateIdCardBlackListLimit(parameters)) {
            if (it is Result.Success) {
                // A missing response body or a missing flag hands null to the mapper, which alone
                // decides what info a null flag yields.
                result.postValue(
                    Result.Success(cardBlackListMessageMapper.getCardBlackListInfo(it.data?.flag))
                )
            } else if (it is Result.Error) {
                result.postValue(Result.Error(it.exception))
            } else if (it is Result.Loading) {
                result.postValue(Result.Loading)
            }
        }
    }
}
