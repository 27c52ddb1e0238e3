/*
 * Forwards the repository's config permission result for a request onto the mediator output,
 * mapping Success, Error and Loading one to one. Unlike the menu use cases, it has no offline
 * check.
 */
package com.cylatra.easyapp.android.domain.menu

import com.cylatra.easyapp.android.repo.MenuRepository
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.selectpackage.ConfigMCPermissionResponseConfigItemData
import com.cylatra.easyapp.android.vo.rest.selectpackage.ConfigMCRequest
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result

class GetConfigMCPermissionUseCase(private var menuRepository: MenuRepository) :
        MediatorUseCase<Request<ConfigMCRequest>, List<ConfigMCPermissionResponseConfigItemData>>() {

    override fun execute(parameters: Request<ConfigMCRequest>) {
        result.addSource(menuRepository.getConfigMCPermission(parameters)) {
            when (it) {
                is Result.Success -> {
                    // it.data is passed through without a null check, so a Success with null data
                    // reaches observers as a Success.
                    result.postValue(Result.Success(it.data))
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
