/*
 * Exposes the banner endpoint as a LiveData of Result holding a list of banners. loadBanner builds
 * a one-shot DirectNetworkBoundResource whose call runs the Retrofit request synchronously and
 * whose conversion returns the response's data list unchanged.
 */
package com.cylatra.easyapp.android.repo

import androidx.lifecycle.LiveData
import com.cylatra.easyapp.android.api.service.BannerService
import com.cylatra.easyapp.android.vo.rest.banner.Banner
import com.cylatra.easyapp.android.vo.rest.banner.BannerRequest
import com.cylatra.easyapp.android.vo.rest.banner.BannerResponse
import com.cylatra.library.boilerx.network.core.RequestContainer
import com.cylatra.library.boilerx.repository.core.AppExecutors
import com.cylatra.library.boilerx.repository.core.DirectNetworkBoundResource
import com.cylatra.library.boilerx.repository.core.vo.Result

class BannerRepository(
    private val appExecutors: AppExecutors,
    internal val bannerService: BannerService
) {

    fun loadBanner(request: BannerRequest): LiveData<Result<List<Banner>>> {
        return object : DirectNetworkBoundResource<BannerRequest, List<Banner>, BannerResponse>(appExecutors) {
            override fun createCall(): RequestContainer<BannerRequest, BannerResponse> {
                return RequestContainer(request, null, {
                    // The same request object is stored in the container and passed to getBanner.
                    bannerService.getBanner(request).execute()
                })
            }

            override fun convertToResultType(response: BannerResponse): List<Banner> {
                // Unlike the auth mappings there is no fallback: the list passes through as
                // declared, and an empty list stays empty.
                return response.data
            }

            /**
             * The error message is ignored, so a failure causes no side effect in this repository.
             */
            override fun callFailed(errorMessage: String) {

            }
        }.asLiveData()
    }

}
