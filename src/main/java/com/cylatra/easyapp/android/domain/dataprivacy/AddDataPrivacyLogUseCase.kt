/*
 * Submits a data privacy log request through the repository and relays each state it emits into
 * the mediator result. Success data, error exceptions and loading are each rewrapped as new Result
 * values.
 */
package com.cylatra.easyapp.android.domain.dataprivacy

import com.cylatra.easyapp.android.repo.DataPrivacyRepository
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.dataprivacy.AddDataPrivacyLogData
import com.cylatra.easyapp.android.vo.rest.dataprivacy.AddDataPrivacyLogRequest
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result

class AddDataPrivacyLogUseCase(
  private var dataPrivacyRepository: DataPrivacyRepository
) : MediatorUseCase<Request<AddDataPrivacyLogRequest>, AddDataPrivacyLogData>() {
  override fun execute(parameters: Request<AddDataPrivacyLogRequest>) {
    // Each call to execute attaches the repository's returned LiveData as a further source of the
    // same result.
    result.addSource(dataPrivacyRepository.addDataPrivacyLog(parameters)) { response ->
      when (response) {
        is Result.Success -> {
          // The payload is forwarded as is, so a Success whose data is null still reaches
          // observers as a success.
          result.postValue(Result.Success(response.data))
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
