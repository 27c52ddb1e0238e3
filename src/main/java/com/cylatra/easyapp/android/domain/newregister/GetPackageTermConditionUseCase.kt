/*
 * Fetches package terms and conditions from PackageRepository, keyed by an optional String, and
 * forwards each state to the inherited result.
 */
package com.cylatra.easyapp.android.domain.newregister

import com.cylatra.easyapp.android.repo.PackageRepository
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.ui.selectpackage.PackageTermCondition
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result

class GetPackageTermConditionUseCase(
    private var packageRepository: PackageRepository
) : MediatorUseCase<Request<String?>, PackageTermCondition>() {

    override fun execute(parameters: Request<String?>) {
        // The repository's Success payload is posted without any mapping, and errors keep their
        // original exception.
        result.addSource(packageRepository.getPackageTermCondition(parameters)) {
            when (it) {
                is Result.Loading -> result.postValue(Result.Loading)
                is Result.Success -> result.postValue(Result.Success(it.data))
                is Result.Error -> result.postValue(Result.Error(it.exception))
            }
        }
    }
}
