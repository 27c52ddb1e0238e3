/*
 * Loads the main package list for a GetMainPackageRequest from PackageRepository and mirrors every
 * Loading, Success and Error state onto the inherited result.
 */
package com.cylatra.easyapp.android.domain.newregister

import com.cylatra.easyapp.android.repo.PackageRepository
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.selectpackage.GetMainPackageRequest
import com.cylatra.easyapp.android.vo.rest.selectpackage.MainPackage
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result

class GetMainPackageUseCase(
    private var packageRepository: PackageRepository
) : MediatorUseCase<Request<GetMainPackageRequest>, List<MainPackage>>() {

    override fun execute(parameters: Request<GetMainPackageRequest>) {
        // No sorting or filtering happens here: the list reaches observers in the order the
        // repository gives it, and errors keep their original exception.
        result.addSource(packageRepository.getMainPackage(parameters)) {
            when (it) {
                is Result.Loading -> result.postValue(Result.Loading)
                is Result.Success -> result.postValue(Result.Success(it.data))
                is Result.Error -> result.postValue(Result.Error(it.exception))
            }
        }
    }
}
