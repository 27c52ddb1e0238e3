/*
 * Builds a ForwardUrl that pairs the given Redirect with a UserInfo made from the locally saved
 * user info, without a network request. The selected ASC code is read from the repository on its
 * own, so it can be set even when no user info is saved.
 */
package com.cylatra.easyapp.android.domain.profile

import com.cylatra.easyapp.android.repo.ProfileRepository
import com.cylatra.easyapp.android.vo.rest.auth.UserInfoResponse
import com.cylatra.easyapp.android.vo.rest.menu.Redirect
import com.cylatra.easyapp.android.vo.ui.menu.AscAccount
import com.cylatra.easyapp.android.vo.ui.menu.ForwardUrl
import com.cylatra.easyapp.android.vo.ui.profile.UserInfo
import com.cylatra.library.boilerx.domain.core.UseCase

class GetUserInfoForForwardUrlUseCase constructor(
    private val profileRepository: ProfileRepository
) : UseCase<Redirect, ForwardUrl>() {

    override fun execute(parameters: Redirect): ForwardUrl {
        // The saved response may be null; the conversion below then fills every response field
        // with null and still returns a UserInfo.
        return ForwardUrl(convertResponseToUserInfo(profileRepository.getSavedUserInfo()), parameters)
    }

    /**
     * Arguments are positional, so their order must match the UserInfo constructor exactly;
     * reordering them would silently swap fields of the same type.
     */
    private fun convertResponseToUserInfo(userInfoResponse: UserInfoResponse?): UserInfo {
        return UserInfo(
            userInfoResponse?.firstName,
            userInfoResponse?.lastName,
            userInfoResponse?.divisionName,
            userInfoResponse?.locationCode,
            userInfoResponse?.ascMobileNo,
            userInfoResponse?.ascCodeList?.map {
                // Each ASC entry keeps only its code and name, and a missing list stays null
                // rather than becoming empty.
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
