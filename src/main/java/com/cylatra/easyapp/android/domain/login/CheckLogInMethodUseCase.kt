/*
 * Reports whether a log-in method has been selected by reading the flag from CredentialRepository.
 * The Unit parameter carries nothing.
 */
package com.cylatra.easyapp.android.domain.login

import com.cylatra.easyapp.android.repo.CredentialRepository
import com.cylatra.library.boilerx.domain.core.UseCase

class CheckLogInMethodUseCase(
    private var credentialRepository: CredentialRepository
) : UseCase<Unit, Boolean>() {

    override fun execute(parameters: Unit): Boolean {
        return credentialRepository.isSelectedLogInMethod()
    }
}
