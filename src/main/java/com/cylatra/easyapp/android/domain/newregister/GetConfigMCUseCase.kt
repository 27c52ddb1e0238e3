/*
 * Fetches the MC configuration items from PackageRepository and forwards each state to the
 * inherited result, passing the list and any exception through as received.
 */
package com.cylatra.easyapp.android.domain.newregister

import com.cylatra.easyapp.android.repo.PackageRepository
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.selectpackage.ConfigMCRequest
import com.cylatra.easyapp.android.vo.rest.selectpackage.ConfigMCResponseConfigItemData
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result

class GetConfigMCUseCase(
    private var packageRepository: PackageRepository
) : MediatorUseCase<Request<ConfigMCRequest>, List<ConfigMCResponseConfigItemData>>() {

    override fun execute(parameters: Request<ConfigMCRequest>) {
        // Success data is handed on as is, so an empty list reaches observers as a normal Success
        // and must be handled there.
        result.addSource(packageRepository.getConfigMC(parameters)) {
            when (it) {
                is Result.Loading -> result.postValue(Result.Loading)
                is Result.Success -> result.postValue(Result.Success(it.data))
                is Result.Error -> result.postValue(Result.Error(it.exception))
            }
        }
    }
}
