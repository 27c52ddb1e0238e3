/*
 * Passes the given username straight to the credential repository's logged-in list, with no
 * checks, so empty or repeated names arrive as given.
 */
package com.cylatra.easyapp.android.domain.login

import com.cylatra.easyapp.android.repo.CredentialRepository
import com.cylatra.library.boilerx.domain.core.UseCase

class AddLoggedInUsernameUseCase(
    private var credentialRepository: CredentialRepository
) : UseCase<String, Unit>() {

    override fun execute(parameters: String) {
        this.credentialRepository.addLoggedInUsername(parameters)
    }
}
