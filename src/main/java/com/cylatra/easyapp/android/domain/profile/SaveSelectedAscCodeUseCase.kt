/*
 * Stores the chosen AscAccount through ProfileRepository.saveSelectedAscCode; the user info use
 * cases read the selected code through getSelectedAscCode when they build a UserInfo.
 */
package com.cylatra.easyapp.android.domain.profile

import com.cylatra.easyapp.android.repo.ProfileRepository
import com.cylatra.easyapp.android.vo.ui.menu.AscAccount
import com.cylatra.library.boilerx.domain.core.UseCase

class SaveSelectedAscCodeUseCase constructor(
    private val profileRepository: ProfileRepository
) : UseCase<AscAccount, Unit>() {

    override fun execute(parameters: AscAccount) {
        profileRepository.saveSelectedAscCode(parameters)
    }

}
