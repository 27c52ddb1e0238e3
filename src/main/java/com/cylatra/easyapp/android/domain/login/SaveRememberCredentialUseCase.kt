/*
 * Remembers a credential by saving only its username to CredentialRepository. This matches
 * GetRememberCredentialUseCase, which rebuilds RememberCredential from the username alone.
 */
package com.cylatra.easyapp.android.domain.login

import com.cylatra.easyapp.android.repo.CredentialRepository
import com.cylatra.easyapp.android.vo.ui.auth.RememberCredential
import com.cylatra.library.boilerx.domain.core.UseCase

class SaveRememberCredentialUseCase(
    private var credentialRepository: CredentialRepository
) : UseCase<RememberCredential, Unit>() {

    override fun execute(parameters: RememberCredential) {
        credentialRepository.saveUsername(parameters.username)
    }
}
