/*
 * Clears the selected log-in method held by CredentialRepository. It takes no input and returns
 * nothing.
 */
package com.cylatra.easyapp.android.domain.login

import com.cylatra.easyapp.android.repo.CredentialRepository
import com.cylatra.library.boilerx.domain.core.UseCase

class ClearLogInMethodUseCase(
    private var credentialRepository: CredentialRepository
) : UseCase<Unit, Unit>() {

    override fun execute(parameters: Unit) {
        credentialRepository.clearSelectedLogInMethod()
    }
}
