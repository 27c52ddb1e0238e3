/*
 * Empties the whole list of logged-in usernames kept by CredentialRepository, rather than removing
 * one name.
 */
package com.cylatra.easyapp.android.domain.login

import com.cylatra.easyapp.android.repo.CredentialRepository
import com.cylatra.library.boilerx.domain.core.UseCase

class ClearLoggedInUsernameUseCase(
    private var credentialRepository: CredentialRepository
) : UseCase<Unit, Unit>() {

    override fun execute(parameters: Unit) {
        this.credentialRepository.clearAllLoggedInUsernameList()
    }
}
