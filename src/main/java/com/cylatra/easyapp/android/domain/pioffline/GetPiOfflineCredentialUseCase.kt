/*
 * Synchronously returns the repository's piOffline flag as the use case result and ignores its
 * Unit parameter.
 */
package com.cylatra.easyapp.android.domain.pioffline

import com.cylatra.easyapp.android.repo.PiOfflineRepository
import com.cylatra.library.boilerx.domain.core.UseCase

class GetPiOfflineCredentialUseCase(private var piOfflineRepository: PiOfflineRepository) :
    UseCase<Unit, Boolean>() {
    override fun execute(parameters: Unit): Boolean {
        return piOfflineRepository.piOffline

    }
}
