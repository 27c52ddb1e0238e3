/*
 * Wraps SIM verification for the UI as three observable streams: a result, a failure message and a
 * loading signal. verifySim only sends the request, and answers come back through the use case's
 * observed stream, which init links once to the three outputs.
 */
package com.cylatra.easyapp.android.ui.newregister.sim

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.cylatra.easyapp.android.domain.newregister.VerifySimUseCase
import com.cylatra.easyapp.android.extension.toErrorResult
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.sim.VerifySimRequest
import com.cylatra.easyapp.android.vo.ui.sim.VerifySimResult
import com.cylatra.library.boilerx.domain.core.convert

class VerifySimViewModel(private val verifySimUseCase: VerifySimUseCase) : ViewModel() {

  /**
   * Property initializers run before init, so this stream already exists when init attaches to it.
   */
  private val _verifySimResult = verifySimUseCase.observe()

  private val _verifySimSuccess = MediatorLiveData<VerifySimResult>()
  val verifySimSuccess: MediatorLiveData<VerifySimResult>
    get() = _verifySimSuccess

  private val _verifySimFailure = MediatorLiveData<String>()
  val verifySimFailure: MediatorLiveData<String>
    get() = _verifySimFailure

  private val _verifySimLoading = MediatorLiveData<Unit>()
  val verifySimLoading: MediatorLiveData<Unit>
    get() = _verifySimLoading

  init {
    // A failure posts the error result's description, or an empty string when the message or the
    // description is null. Because postValue is used, values posted in quick succession may
    // collapse to the last one.
    _verifySimResult.convert(
        _verifySimSuccess,
        { data: VerifySimResult? ->
          _verifySimSuccess.postValue(data)
        },
        { exception: Exception ->
          _verifySimFailure.postValue(exception.message?.toErrorResult()?.resultDescription ?: "")
        },
        {
          _verifySimLoading.postValue(Unit)
        }
    )
  }

  /**
   * Null arguments are passed on unchanged, together with a fixed source tag.
   */
  fun verifySim(simNumber: String?, locationCode: String?) {
    verifySimUseCase.execute(
        Request(
            VerifySimRequest(
                simNumber,
                locationCode,
                "EASYAPP"
            ),
            true
        )
    )
  }
}
