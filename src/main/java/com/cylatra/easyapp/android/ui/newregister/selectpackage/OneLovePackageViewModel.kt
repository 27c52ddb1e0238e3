/*
 * Verifies a OneLove number through VerifyOneLoveNumberUseCase and splits the use case's single
 * observed result into three LiveData streams for the screen: the verification result, a failure
 * message and a loading signal. verifyOneLoveNumber only starts a run, and the wiring set up in
 * init delivers its outcome.
 */
package com.cylatra.easyapp.android.ui.newregister.selectpackage

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel

import com.cylatra.easyapp.android.domain.newregister.VerifyOneLoveNumberUseCase
import com.cylatra.easyapp.android.extension.toErrorResult
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.ui.newregister.validate.onelove.OneLoveVerificationResult
import com.cylatra.library.boilerx.domain.core.convert

class OneLovePackageViewModel(private val oneLoveNumberUseCase: VerifyOneLoveNumberUseCase) : ViewModel() {

    /**
     * Observed once at construction, so every later execute call reports through this same source,
     * which init routes to the three public streams.
     */
    private val _oneLoveNumberResult = oneLoveNumberUseCase.observe()

    private val _oneLoveNumberSuccess: MediatorLiveData<OneLoveVerificationResult> = MediatorLiveData()
    val oneLoveNumberSuccess: MediatorLiveData<OneLoveVerificationResult> get() = _oneLoveNumberSuccess

    private val _oneLoveNumberFailure: MediatorLiveData<String> = MediatorLiveData()
    val oneLoveNumberFailure: MediatorLiveData<String> get() = _oneLoveNumberFailure

    private val _oneLoveNumberLoading: MediatorLiveData<Unit> = MediatorLiveData()
    val oneLoveNumberLoading: MediatorLiveData<Unit> get() = _oneLoveNumberLoading

    init {
        // The first handler forwards the verification result. The second parses the exception
        // message into an error result and posts its resultDescription, or an empty string when
        // the message, the parsed result or the description is null. The third posts Unit as a
        // loading signal.
        _oneLoveNumberResult.convert(_oneLoveNumberSuccess, { oneLoveVerificationResult ->
            _oneLoveNumberSuccess.postValue(oneLoveVerificationResult)
        }, { e: Exception ->
            _oneLoveNumberFailure.postValue(e.message?.toErrorResult()?.resultDescription ?: "")
        }, {
            _oneLoveNumberLoading.postValue(Unit)
        })
    }

    fun verifyOneLoveNumber(oneLoveNumber: String?) {
        oneLoveNumberUseCase.execute(Request(oneLoveNumber, true))
    }
}
