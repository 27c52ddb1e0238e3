/*
 * Checks a location code by requesting the menu list for it and treats the code as valid when the
 * menu comes back with a non-empty location name. When PiOfflineRepository reports offline mode,
 * the menu request is skipped. Repository errors and Loading pass through, and the result always
 * echoes the requested code, never a value from the response.
 */
package com.cylatra.easyapp.android.domain.profile

import com.cylatra.easyapp.android.domain.menu.MenuUnavailableException
import com.cylatra.easyapp.android.extension.isNotNullOrEmpty
import com.cylatra.easyapp.android.repo.MenuRepository
import com.cylatra.easyapp.android.repo.PiOfflineRepository
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.menu.MenuRequest
import com.cylatra.easyapp.android.vo.ui.profile.VerifyLocationCodeResult
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result

class VerifyLocationCodeUseCase(
    private val menuRepository: MenuRepository,
    private val piOfflineRepository: PiOfflineRepository
) : MediatorUseCase<Request<MenuRequest>, VerifyLocationCodeResult>() {

    override fun execute(parameters: Request<MenuRequest>) {
        if(!piOfflineRepository.piOffline) {
            result.addSource(menuRepository.getMenuList(parameters)) {
                when (it) {
                    is Result.Success -> {
                        // A success without a body is reported as an error rather than as an
                        // invalid code, so callers can tell a missing menu from an unknown
                        // location.
                        if (it.data != null) {
                            // For example, a locationName that is null or "" gives false and any
                            // non-empty name gives true; the code reported is
                            // parameters.value.locationCode either way.
                            result.postValue(
                                Result.Success(
                                    VerifyLocationCodeResult(
                                        it.data?.locationName.isNotNullOrEmpty(),
                                        parameters.value.locationCode
                                    )
                                )
                            )
                        } else {
                            result.postValue(Result.Error(MenuUnavailableException()))
                        }
                    }

                    is Result.Error -> result.postValue(
                        Result.Error(
                            it.exception
                        )
                    )
                    is Result.Loading -> result.postValue(Result.Loading)
                }
            }
        }else {
            // In offline mode the location code is accepted without checking the menu
            result.postValue(Result.Success(VerifyLocationCodeResult(true, parameters.value.locationCode)))
        }
    }

}
