/*
 * Builds a RememberCredential from the stored username alone. No password is read here, and
 * whatever getUsername returns, null included, is passed through.
 */
package com.cylatra.easyapp.android.domain.login

import com.cylatra.easyapp.android.repo.CredentialRepository
import com.cylatra.easyapp.android.vo.ui.auth.RememberCredential
import com.cylatra.library.boilerx.domain.core.UseCase

class GetRememberCredentialUseCase(
    private var credentialRepository: CredentialRepository
) : UseCase<Unit, RememberCredential>() {

    override fun execute(parameters: Unit): RememberCredential {
        return RememberCredential(credentialRepository.getUsername())
    }
}
