/*
 * Forgets the remembered credentials by clearing the stored username and then the stored password.
 */
package com.cylatra.easyapp.android.domain.login

import com.cylatra.easyapp.android.repo.CredentialRepository
import com.cylatra.library.boilerx.domain.core.UseCase

class ClearRememberCredentialUseCase(
    private var credentialRepository: CredentialRepository
) : UseCase<Unit, Unit>() {

    override fun execute(parameters: Unit) {
        // Each clear runs only when its getter returns non-null, so when nothing is stored no
        // clear call is made.
        if (credentialRepository.getUsername() != null) {
            credentialRepository.clearUsername()
        }

        if (credentialRepository.getPassword() != null) {
            credentialRepository.clearPassword()
        }
    }
}
