/*
 * Passes the given Boolean straight to PiOfflineRepository.savePiOffline, with no checks or
 * conversion.
 */
package com.cylatra.easyapp.android.domain.pioffline

import com.cylatra.easyapp.android.repo.PiOfflineRepository
import com.cylatra.library.boilerx.domain.core.UseCase

class SavePiOfflineCredentialUseCase(
    private var piOfflineRepository: PiOfflineRepository
) : UseCase<Boolean, Unit>() {

    override fun execute(parameters: Boolean) {
        piOfflineRepository.savePiOffline(parameters)
    }
}
