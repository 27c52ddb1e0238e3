/*
 * Uploads a registration image through NewRegisterRepository and republishes its Loading, Success
 * and Error states on the inherited result.
 */
package com.cylatra.easyapp.android.domain.newregister

import com.cylatra.easyapp.android.repo.NewRegisterRepository
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.newregister.image.SaveNewRegistrationImageRequest
import com.cylatra.easyapp.android.vo.rest.newregister.image.SaveNewRegistrationImageResponse
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result

class SaveNewRegistrationImageUseCase(
    private var newRegisterRepository: NewRegisterRepository
): MediatorUseCase<Request<SaveNewRegistrationImageRequest>, SaveNewRegistrationImageResponse>() {
    override fun execute(parameters: Request<SaveNewRegistrationImageRequest>) {
        // The whole SaveNewRegistrationImageResponse is forwarded on Success without checking any
        // status inside it, unlike CreateNewRegistrationUseCase, so observers must read any status
        // the response carries themselves.
        result.addSource(newRegisterRepository.saveRegistrationImage(parameters)) {
            when (it) {
                is Result.Loading -> result.postValue(Result.Loading)
                is Result.Success -> result.postValue(Result.Success(it.data))
                is Result.Error -> result.postValue(Result.Error(it.exception))
            }
        }
    }
}
