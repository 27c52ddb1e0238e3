/*
 * Answers this check with the value of getIsLocationPermissionGranted from PermissionRepository.
 * It only reads the value and stores nothing.
 */
package com.cylatra.easyapp.android.domain.login

import com.cylatra.easyapp.android.repo.interceptor.PermissionRepository
import com.cylatra.library.boilerx.domain.core.UseCase

class IsRequestLocationPermissionFirstTimeUseCase(
    private var permissionRepository: PermissionRepository
) : UseCase<Unit, Boolean>() {

    override fun execute(parameters: Unit): Boolean {
        return permissionRepository.getIsLocationPermissionGranted()
    }
}
