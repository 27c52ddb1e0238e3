/*
 * Submits a new registration through NewRegisterRepository and republishes its states on the
 * inherited result. A returned Success becomes either Success or Error depending on the response's
 * return message, while Loading and repository errors pass through untouched.
 */
package com.cylatra.easyapp.android.domain.newregister

import com.cylatra.easyapp.android.repo.NewRegisterRepository
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.newregister.create.CreateNewRegistrationData
import com.cylatra.easyapp.android.vo.rest.newregister.create.CreateNewRegistrationRequest
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result

class CreateNewRegistrationUseCase(
    private var newRegisterRepository: NewRegisterRepository
): MediatorUseCase<Request<CreateNewRegistrationRequest?>, CreateNewRegistrationData>() {
    override fun execute(parameters: Request<CreateNewRegistrationRequest?>) {
        result.addSource(newRegisterRepository.createNewRegistration(parameters)) {
            when (it) {
                is Result.Loading -> result.postValue(Result.Loading)
                is Result.Success -> {
                    // Only a "success" return message counts as success; anything else becomes an error
                    if (it.data?.returnMessage.equals("success", true)) {
                        // The comparison ignores case, so "SUCCESS" also passes; a null data or
                        // null message yields false because the nullable equals returns false for
                        // a null receiver.
                        result.postValue(Result.Success(it.data))
                    } else {
                        // The server's message becomes the exception text, so callers can display
                        // it; it is null when data or the message is null.
                        result.postValue(Result.Error(Exception(it.data?.returnMessage)))
                    }
                }
                is Result.Error -> result.postValue(Result.Error(it.exception))
            }
        }
    }
}
