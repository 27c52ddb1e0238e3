/*
 * Fetches the fibre token through the repository and relays each emitted state into the mediator
 * result, reducing a successful response to its token string. The request parameter is not read.
 */
package com.cylatra.easyapp.android.domain.fibre

import com.cylatra.easyapp.android.repo.FibreRepository
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result

class GetFibreTokenIdUseCase(
  private var fireRepository: FibreRepository
) : MediatorUseCase<Request<Unit>, String>() {
  override fun execute(parameters: Request<Unit>) {
    result.addSource(fireRepository.getFibreTokenId()) { response ->
      when (response) {
        is Result.Success -> {
          // A missing body or token becomes an empty string, so successful results never carry
          // null.
          result.postValue(Result.Success(response.data?.token ?: ""))
        }

        is Result.Error -> {
          result.postValue(Result.Error(response.exception))
        }

        is Result.Loading -> {
          result.postValue(Result.Loading)
        }
      }
    }
  }
}
