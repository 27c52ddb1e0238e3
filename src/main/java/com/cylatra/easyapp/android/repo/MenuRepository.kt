/*
 * Loads home menu and location info and reads config permission items. getMenuList uses a
 * NetworkBoundResource backed by homeInfoPreference. It reads the cached HomeInfo, lets
 * shouldFetch decide whether to call the menu service, converts a MenuResponse into a HomeInfo and
 * saves it back. getLocationName reads that same cached HomeInfo directly with no network call.
 * getConfigMCPermission goes to the network only and picks the config list out of the first data
 * item. retryInterceptor is handed only to the menu resource.
 */
package com.cylatra.easyapp.android.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cylatra.easyapp.android.api.service.MenuService
import com.cylatra.easyapp.android.db.hawk.HomeInfoPreference
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.repo.interceptor.RetryRefreshTokenInterceptor
import com.cylatra.easyapp.android.vo.rest.menu.Menu
import com.cylatra.easyapp.android.vo.rest.menu.MenuRequest
import com.cylatra.easyapp.android.vo.rest.menu.MenuResponse
import com.cylatra.easyapp.android.vo.rest.selectpackage.ConfigMCPermissionResponse
import com.cylatra.easyapp.android.vo.rest.selectpackage.ConfigMCPermissionResponseConfigItemData
import com.cylatra.easyapp.android.vo.rest.selectpackage.ConfigMCRequest
import com.cylatra.easyapp.android.vo.ui.menu.HomeInfo
import com.cylatra.easyapp.android.vo.ui.menu.MenuAddress
import com.cylatra.library.boilerx.network.core.RequestContainer
import com.cylatra.library.boilerx.repository.core.AppExecutors
import com.cylatra.library.boilerx.repository.core.DirectNetworkBoundResource
import com.cylatra.library.boilerx.repository.core.NetworkBoundResource
import com.cylatra.library.boilerx.repository.core.vo.Result

/**
 * MenuRepository
 */
class MenuRepository(
    private val appExecutors: AppExecutors,
    val menuService: MenuService,
    val homeInfoPreference: HomeInfoPreference,
    private val retryInterceptor: RetryRefreshTokenInterceptor
) {

    fun getMenuList(request: Request<MenuRequest>): LiveData<Result<HomeInfo>> {
        return object :
            NetworkBoundResource<MenuRequest, HomeInfo, MenuResponse>(appExecutors = appExecutors, retryInterceptor = retryInterceptor) {

            override fun loadFromDb(): LiveData<HomeInfo> {
                // postValue can be called from any thread, but the value reaches observers later,
                // so the returned LiveData holds nothing until the posted task runs.
                val data = MutableLiveData<HomeInfo>()
                data.postValue(homeInfoPreference.getHomeInfo())
                return data
            }

            /**
             * Whatever item is given, null included, is passed straight to saveHomeInfo.
             */
            override fun saveCallResult(item: HomeInfo?) {
                homeInfoPreference.saveHomeInfo(item)
            }

            override fun shouldFetch(data: HomeInfo?): Boolean {
                // needFresh true fetches; needFresh null or false fetches only when nothing is
                // cached. Example: cached HomeInfo present and needFresh null gives false, so no
                // call is made.
                return (request.needFresh ?: false) || data == null
            }

            override fun createCall(): RequestContainer<MenuRequest, MenuResponse> {
                return RequestContainer(request.value, null) {
                    // execute() blocks the thread running this lambda until the menu service
                    // answers.
                    val response = menuService.getMenu(request.value).execute()
                    response
                }
            }

            override fun callFailed(errorMessage: String) {
            }

            override fun convertToResultType(response: MenuResponse): HomeInfo {

                // HomeInfo is built positionally, so these arguments must keep the constructor's
                // order; the two null slots are left unfilled.
                return HomeInfo(
                    response.data?.locationName,
                    response.data?.roleUser,
                    response.data?.categories,
                    response.data?.categories?.run {
                        val list = mutableListOf<Menu>()
                        forEach { category ->
                            list.addAll(category.menuList ?: listOf())
                        }
                        list
                    },
                    null,
                    null,
                    MenuAddress(
                        response.data?.province,
                        response.data?.amphur,
                        response.data?.tumbol,
                        response.data?.zipcode
                    )
                )

            }
        }.asLiveData()

    }

    /**
     * Returns null when nothing is cached or the cached locationName is null.
     */
    fun getLocationName(): String? {
        return homeInfoPreference.getHomeInfo()?.locationName
    }

    fun getConfigMCPermission(request: Request<ConfigMCRequest>): LiveData<Result<List<ConfigMCPermissionResponseConfigItemData>>> {
        return object :
            DirectNetworkBoundResource<ConfigMCRequest, List<ConfigMCPermissionResponseConfigItemData>, ConfigMCPermissionResponse>(
                appExecutors
            ) {


            override fun createCall(): RequestContainer<ConfigMCRequest, ConfigMCPermissionResponse> {
                return RequestContainer(request.value, null) {
                    menuService.getConfigMCPermission(request.value).execute()
                }
            }

            override fun convertToResultType(response: ConfigMCPermissionResponse): List<ConfigMCPermissionResponseConfigItemData>? {
                // Three cases: a null list throws NullPointerException, an empty list gives an
                // empty ArrayList, otherwise only the first item's
                // configMCPermissionResponseConfig is used. Example: data [x, y] returns x's
                // config and ignores y; a null x gives null.
                var list = response.data
                val configData = if (list == null) {
                    throw NullPointerException()
                } else if (list.isEmpty()) {
                    ArrayList()
                } else {
                    list.get(0)?.configMCPermissionResponseConfig
                }
                return configData
            }

            override fun callFailed(errorMessage: String) {
            }

        }.asLiveData()
    }
}
