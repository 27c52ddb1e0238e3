/*
 * Asks the server for mobile app version settings by posting a VersionConfigRequest body, and
 * parses the reply as VersionConfigResponse.
 */
package com.cylatra.easyapp.android.api.service

import com.cylatra.easyapp.android.vo.rest.versionconfig.VersionConfigRequest
import com.cylatra.easyapp.android.vo.rest.versionconfig.VersionConfigResponse

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface VersionConfigService {

    @POST("easyapp/queryMobileAppVersion")
    fun getVersion(
        @Body
        request: VersionConfigRequest
    ): Call<VersionConfigResponse>
}
