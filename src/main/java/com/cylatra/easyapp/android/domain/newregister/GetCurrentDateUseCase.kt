/*
 * Requests the current date from PackageRepository with a plain String request and republishes its
 * states on the inherited result.
 */
package com.cylatra.easyapp.android.domain.newregister

import com.cylatra.easyapp.android.repo.PackageRepository
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result

class GetCurrentDateUseCase(
    private var packageRepository: PackageRepository
) : MediatorUseCase<Request<String>, String>() {

    override fun execute(parameters: Request<String>) {
        // On Success only the inner data field of the response is forwarded as the String result;
        // a null response yields a null value through the safe call.
        result.addSource(packageRepository.getCurrentDate(parameters)) {
            when (it) {
                is Result.Loading -> result.postValue(Result.Loading)
                is Result.Success -> result.postValue(Result.Success(it.data?.data))
                is Result.Error -> result.postValue(Result.Error(it.exception))
            }
        }
    }
}
