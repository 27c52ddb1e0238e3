/*
 * Saves the given location code through ProfileRepository.saveUserLocationCode with no validation;
 * an empty string is passed on as it is.
 */
package com.cylatra.easyapp.android.domain.profile

import com.cylatra.easyapp.android.repo.ProfileRepository
import com.cylatra.library.boilerx.domain.core.UseCase

class SaveLocationCodeUseCase constructor(
    private val profileRepository: ProfileRepository
) : UseCase<String, Unit>() {

    override fun execute(parameters: String) {
        profileRepository.saveUserLocationCode(parameters)
    }

}
