/*
 * Returns the stored flag for whether location permission was permanently denied, as held by
 * PermissionRepository. It only reads the flag and changes nothing.
 */
package com.cylatra.easyapp.android.domain.login

import com.cylatra.easyapp.android.repo.interceptor.PermissionRepository
import com.cylatra.library.boilerx.domain.core.UseCase

class IsLocationPermissionPermanentDeniedUseCase(
    private var permissionRepository: PermissionRepository
) : UseCase<Unit, Boolean>() {

    override fun execute(parameters: Unit): Boolean {
        return permissionRepository.getIsLocationPermissionPermanentDenied()
    }
}
