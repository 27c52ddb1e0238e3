/*
 * Fetches user info for the given request through ProfileRepository and reposts each emitted
 * Result on result, turning a successful UserInfoResponse into a UserInfo. Errors and Loading pass
 * through unchanged. The conversion matches the one used for forward URLs and adds the selected
 * ASC code, which comes from the repository rather than from the response.
 */
package com.cylatra.easyapp.android.domain.profile

import com.cylatra.easyapp.android.repo.ProfileRepository
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.auth.UserInfoResponse
import com.cylatra.easyapp.android.vo.ui.menu.AscAccount
import com.cylatra.easyapp.android.vo.ui.profile.UserInfo
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result

class GetUserInfoUseCase constructor(
    private var profileRepository: ProfileRepository
) : MediatorUseCase<Request<String>, UserInfo>() {

    override fun execute(parameters: Request<String>) {
        // Each emission from the repository source is mapped as it arrives, so result follows
        // whatever sequence of states the repository produces.
        result.addSource(profileRepository.getUserInfo(parameters)) {
            when (it) {
                is Result.Success -> result.postValue(
                    Result.Success(
                        convertResponseToUserInfo(
                            it.data
                        )
                    )
                )
                is Result.Error -> result.postValue(Result.Error(it.exception))
                is Result.Loading -> result.postValue(Result.Loading)
            }

        }
    }

    /**
     * A null response still yields a UserInfo, with every response field null and only the
     * selected ASC code possibly set. The arguments are positional and must keep the UserInfo
     * constructor order.
     */
    private fun convertResponseToUserInfo(userInfoResponse: UserInfoResponse?): UserInfo {
        return UserInfo(
            userInfoResponse?.firstName,
            userInfoResponse?.lastName,
            userInfoResponse?.divisionName,
            userInfoResponse?.locationCode,
            userInfoResponse?.ascMobileNo,
            userInfoResponse?.ascCodeList?.map {
                // Only code and name are copied into each AscAccount, and a null list stays null.
                AscAccount(it.ascCode, it.name)
            },
            profileRepository.getSelectedAscCode(),
            userInfoResponse?.role,
            userInfoResponse?.userInfoDetail?.outChannelSale,
            userInfoResponse?.userInfoDetail?.outBusinessName,
            userInfoResponse?.userInfoDetail?.outPosition,
            userInfoResponse?.userInfoDetail?.outRegion,
            userInfoResponse?.userInfoDetail?.outSubRegion,
            userInfoResponse?.userInfoDetail?.outProvince,
            userInfoResponse?.userInfoDetail?.userLevel,
            userInfoResponse?.reportRole,
            userInfoResponse?.userInfoDetail?.outProvince,
            userInfoResponse?.userInfoDetail?.outAmphur,
            userInfoResponse?.userInfoDetail?.outTumbol
        )
    }

}
