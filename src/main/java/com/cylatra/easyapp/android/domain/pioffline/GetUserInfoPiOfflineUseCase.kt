/*
 * Requests user info from the offline repository and maps each successful UserInfoResponse into a
 * UserInfo for the UI, while errors and loading states are forwarded as they arrive. The mapping
 * draws on two sources: most fields come from the response and its nested userInfoDetail, but the
 * selected ASC account is read from the repository at conversion time.
 */
package com.cylatra.easyapp.android.domain.pioffline

import com.cylatra.easyapp.android.repo.PiOfflineRepository
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.auth.UserInfoResponse
import com.cylatra.easyapp.android.vo.ui.menu.AscAccount
import com.cylatra.easyapp.android.vo.ui.profile.UserInfo
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result

class GetUserInfoPiOfflineUseCase(private var piOfflineRepository: PiOfflineRepository) :
    MediatorUseCase<Request<String>, UserInfo>() {

    override fun execute(parameters: Request<String>) {

        result.addSource(piOfflineRepository.getUserInfo(parameters))
        { result ->

            if (result is Result.Success) {

                this@GetUserInfoPiOfflineUseCase.result.postValue(
                    Result.Success(
                        convertResponseToUserInfo(result.data)
                    )
                )

            } else if (result is Result.Error) {
                this@GetUserInfoPiOfflineUseCase.result.postValue(Result.Error(result.exception))
            } else if (result is Result.Loading) {
                this@GetUserInfoPiOfflineUseCase.result.postValue(Result.Loading)
            }
        }
    }

    /**
     * A null response yields a UserInfo whose fields are all null except selectedAscAccount,
     * because every read from the response uses safe calls. Several fields are renamed along the
     * way: divisionName becomes storeName, ascMobileNo becomes mobileNumber, and outProvince fills
     * both province and outProvince.
     */
    private fun convertResponseToUserInfo(response: UserInfoResponse?): UserInfo {
        return UserInfo(
            firstName = response?.firstName,
            lastName = response?.lastName,
            storeName = response?.divisionName,
            locationCode = response?.locationCode,
            mobileNumber = response?.ascMobileNo,
            ascCodeList = response?.ascCodeList?.map {
                // Each ASC code entry becomes an AscAccount in the same order; a null list stays
                // null rather than becoming empty.
                AscAccount(
                    ascCode = it.ascCode,
                    name = it.name
                )
            },
            selectedAscAccount = piOfflineRepository.getSelectedAscCode(),
            role = response?.role,
            channelSale = response?.userInfoDetail?.outChannelSale,
            businessName = response?.userInfoDetail?.outBusinessName,
            position = response?.userInfoDetail?.outPosition,
            region = response?.userInfoDetail?.outRegion,
            subRegion = response?.userInfoDetail?.outSubRegion,
            province = response?.userInfoDetail?.outProvince,
            userLevel = response?.userInfoDetail?.userLevel,
            reportRole = response?.reportRole,
            outProvince = response?.userInfoDetail?.outProvince,
            outAmphur = response?.userInfoDetail?.outAmphur,
            outTumbol = response?.userInfoDetail?.outTumbol

        )


    }
}
