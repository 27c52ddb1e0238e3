/*
 * Queries the minimum package price from PackageRepository with an optional String parameter and
 * exposes it on the inherited result.
 */
package com.cylatra.easyapp.android.domain.newregister

import com.cylatra.easyapp.android.repo.PackageRepository
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.ui.selectpackage.MinimumPackageResult
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result

class GetMinimumPackageUseCase(
    private var packageRepository: PackageRepository
) : MediatorUseCase<Request<String?>, MinimumPackageResult>() {

    override fun execute(parameters: Request<String?>) {
        // Success is narrowed to a MinimumPackageResult holding only minimumPriceForPackage; when
        // data is null that field is built from null rather than turning into an error.
        result.addSource(packageRepository.getMinimumPackage(parameters)) {
            when (it) {
                is Result.Loading -> result.postValue(Result.Loading)
                is Result.Success -> result.postValue(Result.Success(MinimumPackageResult(it.data?.minimumPriceForPackage)))
                is Result.Error -> result.postValue(Result.Error(it.exception))
            }
        }
    }
}
