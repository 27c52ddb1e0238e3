/*
 * Loads the menu list and publishes only the sub-menus of its first entry, mapping repository
 * results onto the use case's own result. In offline mode no request is made and an error is
 * posted at once.
 */
package com.cylatra.easyapp.android.domain.allmenu

import com.cylatra.easyapp.android.repo.MenuRepository
import com.cylatra.easyapp.android.repo.PiOfflineRepository
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.menu.Menu
import com.cylatra.easyapp.android.vo.rest.menu.MenuRequest
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result

class AllMainMenuUseCase(
    private val menuRepository: MenuRepository,
    private val piOfflineRepository: PiOfflineRepository
) : MediatorUseCase<Request<MenuRequest>, List<Menu?>?>() {

    override fun execute(parameters: Request<MenuRequest>) {
        if (!piOfflineRepository.piOffline) {
            result.addSource(menuRepository.getMenuList(parameters)) { menu ->
                when (menu) {
                    is Result.Success -> {
                        menu.data?.run {
                            // Needs at least two entries: a list of one, an empty or null list, or
                            // a null first entry all fall through to the Empty menu list error.
                            // For example, three menus whose first entry holds two sub-menus post
                            // those two sub-menus.
                            if (menuList?.isNotEmpty() == true && menuList?.size ?: 0 > 1) {
                                val oldestMenu = menuList?.get(0)
                                // Publish the sub-menus of the first top-level menu
                                oldestMenu?.run {
                                    result.postValue(
                                        Result.Success(oldestMenu.menuList)
                                    )
                                    // Leaves the lambda so that the error below is not posted
                                    // after a success.
                                    return@addSource
                                }
                            }
                        }
                        result.postValue(Result.Error(NullPointerException("Empty menu list")))
                    }
                    is Result.Error -> result.postValue(Result.Error(menu.exception))
                    is Result.Loading -> result.postValue(Result.Loading)
                }
            }
        } else {
            result.postValue(Result.Error(NullPointerException("Offline mode")))
        }
    }
}
