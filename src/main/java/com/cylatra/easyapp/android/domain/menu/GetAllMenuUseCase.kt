/*
 * Fetches the menu list and posts the repository's result on the mediator output, unless offline
 * mode is set. The offline check comes first and returns early, so in that case no repository
 * source is ever attached. Otherwise each Success, Error or Loading from the repository is mapped
 * one to one.
 */
package com.cylatra.easyapp.android.domain.menu

import com.cylatra.easyapp.android.repo.MenuRepository
import com.cylatra.easyapp.android.repo.PiOfflineRepository
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.menu.MenuRequest
import com.cylatra.easyapp.android.vo.ui.menu.HomeInfo
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result

class GetAllMenuUseCase(private val menuRepository: MenuRepository, private val piOfflineRepository: PiOfflineRepository) : MediatorUseCase<Request<MenuRequest>, HomeInfo>() {

    override fun execute(parameters: Request<MenuRequest>) {

        if (piOfflineRepository.piOffline) {
            result.postValue(Result.Error(NullPointerException("Offline mode")))
            return
        }

        result.addSource(menuRepository.getMenuList(parameters)) { it ->
            when (it) {
                is Result.Success -> {
                    // A Success without a payload is turned into a MenuUnavailableException error,
                    // so observers see a non-null HomeInfo on Success.
                    if (it.data != null) {
                        result.postValue(Result.Success(it.data))
                    } else {
                        result.postValue(Result.Error(MenuUnavailableException()))
                    }
                }

                is Result.Error -> {
                    result.postValue(Result.Error(it.exception))
                }

                is Result.Loading -> {
                    result.postValue(Result.Loading)
                }
            }
        }
    }
}
