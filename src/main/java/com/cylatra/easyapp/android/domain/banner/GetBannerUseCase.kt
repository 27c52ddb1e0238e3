/*
 * Loads banners from the repository and republishes each state on the use case's result. Only
 * banners with type id 2 that also have an image are kept. Errors and loading states pass through
 * unchanged.
 */
package com.cylatra.easyapp.android.domain.banner

import com.cylatra.easyapp.android.repo.BannerRepository
import com.cylatra.easyapp.android.vo.rest.banner.Banner
import com.cylatra.easyapp.android.vo.rest.banner.BannerRequest
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result

class GetBannerUseCase(private val repository: BannerRepository) : MediatorUseCase<BannerRequest, List<Banner>>() {
    override fun execute(parameters: BannerRequest) {
        result.addSource(repository.loadBanner(parameters)) {
            if (it is Result.Success) {
                // If the repository delivers null data, Success(null) is posted rather than an
                // empty list; the inner it is each banner, not the outer state.
                result.postValue(Result.Success(it.data?.filter { it.typeId == 2 && it.image != null }))
            } else if (it is Result.Error) {
                result.postValue(Result.Error(it.exception))
            } else if (it is Result.Loading) {
                result.postValue(Result.Loading)
            }
        }
    }
}
