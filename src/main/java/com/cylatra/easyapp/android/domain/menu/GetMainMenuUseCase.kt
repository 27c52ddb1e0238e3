/*
 * Fetches the menu tree and, unless offline mode is set, splits it into main, bottom navigation
 * and settings lists before posting it on the mediator output. The settings list is taken from the
 * children of another top-level group, not from the top level.
 */
package com.cylatra.easyapp.android.domain.menu

import com.cylatra.easyapp.android.repo.MenuRepository
import com.cylatra.easyapp.android.repo.PiOfflineRepository
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.menu.Menu
import com.cylatra.easyapp.android.vo.rest.menu.MenuRequest
import com.cylatra.easyapp.android.vo.ui.menu.HomeInfo
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result

class GetMainMenuUseCase(private val menuRepository: MenuRepository, private val piOfflineRepository: PiOfflineRepository) : MediatorUseCase<Request<MenuRequest>, HomeInfo>() {

    override fun execute(parameters: Request<MenuRequest>) {

        if (piOfflineRepository.piOffline) {
            result.postValue(Result.Error(NullPointerException("Offline mode")))
            return
        }
        result.addSource(menuRepository.getMenuList(parameters)) { it ->
            when (it) {
                is Result.Success -> {
                    // All three lookups read the original top-level list, so they must run before
                    // menuList is overwritten below.
                    val menuList: List<Menu>? = filterMenu("MainMenu", it.data?.menuList)
                    val menuBottom: List<Menu>? = filterMenu("BottomNavBar", it.data?.menuList)
                    val menuChangeLayer: List<Menu>? = filterMenu("อื่นๆ", it.data?.menuList)
                    val settingMenu = filterMenu("การตั้งค่า", menuChangeLayer)
                    it.data?.menuList = menuList
                    it.data?.bottomNavigationBarMenu = menuBottom
                    it.data?.settingMenu = settingMenu
                    // Only the main list decides failure, and it is null only when the data or its
                    // list is null. A tree with no MainMenu group gives an empty list and still
                    // succeeds.
                    if (menuList == null) {
                        result.postValue(Result.Error(MenuUnavailableException()))
                    } else {
                        result.postValue(Result.Success(it.data))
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

    /**
     * Example: with top-level groups MainMenu[a,b] and mainmenu[c], asking for MainMenu yields
     * [a,b,c]. A match whose children are null adds nothing, and only a null input gives null.
     */
    private fun filterMenu(menuName: String, menuList: List<Menu>?): List<Menu>? {
        return menuList?.filter { menuName.equals(it.name, true) }
            ?.map { menu -> menu.menuList ?: emptyList() }
            ?.flatMap { it }
    }

}
