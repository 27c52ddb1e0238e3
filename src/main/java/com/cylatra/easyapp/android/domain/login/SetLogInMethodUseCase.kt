/*
 * Records the selected log-in method through the credential repository; the use case takes no
 * input and returns nothing.
 */
package com.cylatra.easyapp.android.domain.login

import com.cylatra.easyapp.android.repo.CredentialRepository
import com.cylatra.library.boilerx.domain.core.UseCase

class SetLogInMethodUseCase(
    private val credentialRepository: CredentialRepository
) : UseCase<Unit, Unit>() {
    override fun execute(parameters: Unit) {
        credentialRepository.setSelectedLogInMethod()
    }
}
