/*
 * Turns three use cases into separate one-shot LiveData signals for the terms screen. Fetching and
 * accepting each produce a result stream from their use case, and init splits that stream into
 * success, failure and loading mediators. Username validation writes into a local mediator that is
 * split into valid and invalid signals. Calling validateUsername, getTermConditionMessage or
 * acceptTermConditionAgreement starts the work, and the answers arrive only through these exposed
 * mediators.
 */
package com.cylatra.easyapp.android.ui.termcondition

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.cylatra.easyapp.android.domain.termcondition.AcceptTermConditionUseCase
import com.cylatra.easyapp.android.domain.termcondition.GetTermConditionUseCase
import com.cylatra.easyapp.android.domain.termcondition.ValidateUsernameUseCase
import com.cylatra.easyapp.android.vo.rest.termcondition.AcceptTermConditionRequest
import com.cylatra.easyapp.android.vo.rest.termcondition.GetTermConditionRequest
import com.cylatra.library.boilerx.domain.core.convert
import com.cylatra.library.boilerx.repository.core.vo.Result

class TermConditionViewModel constructor(
    private val getTermConditionUseCase: GetTermConditionUseCase,
    private val acceptTermConditionUseCase: AcceptTermConditionUseCase,
    private val validateUsernameUseCase: ValidateUsernameUseCase
) : ViewModel() {

    private
    /**
     * Handed to validateUsernameUseCase on every call so the use case can publish its Boolean
     * result here.
     */
    val _validateUsernameResult = MediatorLiveData<Result<Boolean>>()

    private
    val _invalidUsername = MediatorLiveData<Unit>()
    private
    val _validUsername = MediatorLiveData<Unit>()

    private
    /**
     * Owned by the use case; each execute call delivers its outcome into this stream.
     */
    val _getTermConditionResult = getTermConditionUseCase.observe()

    private
    val _getTermConditionSuccess = MediatorLiveData<String>()
    private
    val _getTermConditionFailure = MediatorLiveData<String>()
    private
    val _getTermConditionLoading = MediatorLiveData<Unit>()

    private
    val _acceptTermConditionResult = acceptTermConditionUseCase.observe()

    private
    val _acceptTermConditionSuccess = MediatorLiveData<Unit>()
    private
    val _acceptTermConditionFailure = MediatorLiveData<String>()
    private
    val _acceptTermConditionLoading = MediatorLiveData<Unit>()

    /**
     * The getters return the same mediator instance on every access, so observers added at any
     * time all share one source.
     */
    val invalidUsername
        get() = _invalidUsername

    val validUsername get() = _validUsername

    val getTermConditionSuccess get() = _getTermConditionSuccess
    val getTermConditionFailure get() = _getTermConditionFailure
    val getTermConditionLoading get() = _getTermConditionLoading

    val acceptTermConditionSuccess get() = _acceptTermConditionSuccess
    val acceptTermConditionFailure get() = _acceptTermConditionFailure
    val acceptTermConditionLoading get() = _acceptTermConditionLoading

    init {
        // Every error message is mapped through orEmpty, so a null message reaches observers as an
        // empty string. postValue may be called from any thread, but several posts made before the
        // main thread runs keep only the last value.
        _getTermConditionResult.convert(
            _getTermConditionSuccess,
            { data -> _getTermConditionSuccess.postValue(data) },
            { error -> _getTermConditionFailure.postValue(error.message.orEmpty()) },
            { _getTermConditionLoading.postValue(Unit) }
        )

        _acceptTermConditionResult.convert(
            _acceptTermConditionSuccess,
            { data -> _acceptTermConditionSuccess.postValue(data) },
            { error -> _acceptTermConditionFailure.postValue(error.message.orEmpty()) },
            { _acceptTermConditionLoading.postValue(Unit) }
        )

        // Only a data handler is given here. Setting value directly requires the main thread.
        _validateUsernameResult.convert(
            _validUsername,
            { data ->
                if (data == true) {
                    _validUsername.value = Unit
                } else {
                    _invalidUsername.value = Unit
                }
            }
        )
    }

    fun validateUsername(username: String?) {
        validateUsernameUseCase(username, _validateUsernameResult)
    }

    fun getTermConditionMessage() {
        // The request carries no fields; the terms HTML is published through
        // _getTermConditionResult.
        getTermConditionUseCase.execute(GetTermConditionRequest())
    }

    fun acceptTermConditionAgreement(username: String) {
        acceptTermConditionUseCase.execute(
            AcceptTermConditionRequest(username)
        )
    }

}
