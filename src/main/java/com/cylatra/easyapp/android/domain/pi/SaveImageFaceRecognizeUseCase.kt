/*
 * Uploads a face-recognition image through PiRepository and forwards each resulting state, passing
 * the SaveImageFaceRecogData payload on untouched.
 */
package com.cylatra.easyapp.android.domain.pi

import com.cylatra.easyapp.android.repo.PiRepository
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.pi.saveimage.SaveImageFaceRecogRequest
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result
import com.cylatra.easyapp.android.vo.rest.pi.saveimage.SaveImageFaceRecogData

class SaveImageFaceRecognizeUseCase constructor(
    private var piRepository: PiRepository
) : MediatorUseCase<Request<SaveImageFaceRecogRequest>, SaveImageFaceRecogData>() {

    override fun execute(parameters: Request<SaveImageFaceRecogRequest>) {
        // Nothing in the payload is checked, so any result code inside it reaches the caller as a
        // Success.
        result.addSource(piRepository.saveImageFaceRecog(parameters)) { response: Result<SaveImageFaceRecogData> ->
            when (response) {
                is Result.Success -> result.postValue(Result.Success(response.data))
                is Result.Error -> result.postValue(Result.Error(response.exception))
                // Loading is matched by equality rather than an is check, because it is used as a
                // single object.
                Result.Loading -> result.postValue(Result.Loading)
            }
        }
    }
}
