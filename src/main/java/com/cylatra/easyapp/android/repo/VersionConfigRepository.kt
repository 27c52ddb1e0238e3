/*
 * Builds a LiveData of the app's version configuration: getConfig wraps request.value in a
 * DirectNetworkBoundResource whose call runs the version service, and whose response is mapped to
 * a VersionConfig carrying only the first entry's version.
 */
package com.cylatra.easyapp.android.repo

import com.cylatra.easyapp.android.api.service.VersionConfigService
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.versionconfig.VersionConfigRequest
import com.cylatra.easyapp.android.vo.rest.versionconfig.VersionConfigResponse
import com.cylatra.easyapp.android.vo.ui.versionconfig.VersionConfig
import com.cylatra.library.boilerx.network.core.RequestContainer
import com.cylatra.library.boilerx.repository.core.AppExecutors
import com.cylatra.library.boilerx.repository.core.DirectNetworkBoundResource

class VersionConfigRepository(private val appExecutors: AppExecutors, private val versionConfigService: VersionConfigService) {

    fun getConfig(request: Request<VersionConfigRequest>) = object : DirectNetworkBoundResource<VersionConfigRequest, VersionConfig, VersionConfigResponse>(appExecutors) {

        override fun createCall(): RequestContainer<VersionConfigRequest, VersionConfigResponse> {
            // The lambda makes the service call with the same request.value that is passed as the
            // container's payload; the second argument is left null.
            return RequestContainer(request.value, null) {
                versionConfigService.getVersion(request.value).execute()
            }
        }

        override fun convertToResultType(response: VersionConfigResponse): VersionConfig {
            if (
                response.data?.resp?.isEmpty() == true
            ) {
                return VersionConfig(null)
            }
            // Also reached when data or resp is null, because the safe calls then give a null
            // version; for a list of three entries only index 0 is read.
            return VersionConfig(response.data?.resp?.get(0)?.version)
        }

        override fun callFailed(errorMessage: String) {
        }
    }.asLiveData()
}
