/*
 * Writes the given Boolean through saveIsLocationPermissionGranted on PermissionRepository. This
 * is the setter paired by name with the getter that the first-time check calls.
 */
package com.cylatra.easyapp.android.domain.login

import com.cylatra.easyapp.android.repo.interceptor.PermissionRepository
import com.cylatra.library.boilerx.domain.core.UseCase

class SaveRequestLocationPermissionFirstTimeUseCase(
    private var permissionRepository: PermissionRepository
) : UseCase<Boolean, Unit>() {

    override fun execute(parameters: Boolean) {
        permissionRepository.saveIsLocationPermissionGranted(parameters)
    }
}
