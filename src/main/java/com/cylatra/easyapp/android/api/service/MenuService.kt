/*
 * Declares the Retrofit calls that POST a role-based menu request and a configMC permission
 * request. The second uses the same path and request type as PackageService.getConfigMC but maps
 * the reply to a different response class.
 */
package com.cylatra.easyapp.android.api.service

import com.cylatra.easyapp.android.vo.rest.menu.MenuRequest
import com.cylatra.easyapp.android.vo.rest.menu.MenuResponse
import com.cylatra.easyapp.android.vo.rest.selectpackage.ConfigMCPermissionResponse
import com.cylatra.easyapp.android.vo.rest.selectpackage.ConfigMCRequest
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface MenuService {

    @POST("easyapp/get-menu-easyapp-by-role")
    fun getMenu(
        @Body
        body: MenuRequest
    ): Call<MenuResponse>

    @POST("easyapp/configMC")
    fun getConfigMCPermission(
        @Body
        body: ConfigMCRequest
    ): Call<ConfigMCPermissionResponse>

}
