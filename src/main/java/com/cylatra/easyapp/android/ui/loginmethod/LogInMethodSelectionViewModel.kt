/*
 * Holds the use case that records the login method and runs it when the activity confirms a
 * choice.
 */
package com.cylatra.easyapp.android.ui.loginmethod

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cylatra.easyapp.android.domain.login.SetLogInMethodUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result

class LogInMethodSelectionViewModel(
    private var setLogInMethodUseCase: SetLogInMethodUseCase
) : ViewModel() {

    private val _saveRememberCredentialResult = MutableLiveData<Result<Unit>>()

    fun setLogInMethod() {
        // Passes Unit as input and the private LiveData as the target for the Result. Nothing in
        // this class exposes or observes that LiveData.
        setLogInMethodUseCase.invoke(Unit, _saveRememberCredentialResult)
    }
}
