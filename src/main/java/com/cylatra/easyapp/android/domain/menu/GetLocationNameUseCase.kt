/*
 * Returns the repository's location name unchanged, and the String? return type lets a missing
 * name pass through as null.
 */
package com.cylatra.easyapp.android.domain.menu

import com.cylatra.easyapp.android.repo.MenuRepository
import com.cylatra.library.boilerx.domain.core.UseCase

class GetLocationNameUseCase(private val menuRepository: MenuRepository) : UseCase<Unit, String>() {

    override fun execute(parameters: Unit): String? {
        return menuRepository.getLocationName()
    }
}
