/*
 * Exposes the username and the stored access token as LiveData for the web view screen. Each
 * same-named function runs its use case, which writes a Result into a private MutableLiveData. In
 * init, convert links that Result to the public MediatorLiveData, and its onSuccess lambda posts
 * the unwrapped value.
 */
package com.cylatra.easyapp.android.ui.webview

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.cylatra.easyapp.android.domain.auth.GetStoredAccessTokenUseCase
import com.cylatra.easyapp.android.domain.auth.GetUsernameUseCase
import com.cylatra.library.boilerx.domain.core.convert
import com.cylatra.library.boilerx.repository.core.vo.Result

class WebViewViewModel(
    private var getUsernameUseCase: GetUsernameUseCase,
    private var getStoredAccessTokenUseCase: GetStoredAccessTokenUseCase
) : ViewModel() {

    // getUsername
    private val _getUsernameResult = MutableLiveData<Result<String>>()
    private val _getUsername = MediatorLiveData<String>()
    val getUsername: MediatorLiveData<String>
        get() = _getUsername

    // getStoredAccessToken
    private val _getStoredAccessTokenResult = MutableLiveData<Result<String>>()
    private val _getStoredAccessToken = MediatorLiveData<String>()
    val getStoredAccessToken: MediatorLiveData<String>
        get() = _getStoredAccessToken

    init {
        // Only onSuccess is supplied here. postValue lets values arrive from any thread, and the
        // links exist before any use case can run.
        _getUsernameResult.convert(_getUsername, onSuccess = {
            _getUsername.postValue(it)
        })
        _getStoredAccessTokenResult.convert(_getStoredAccessToken, onSuccess = {
            _getStoredAccessToken.postValue(it)
        })
    }

    /**
     * Only starts the lookup, with Unit as input; the result arrives through the getUsername
     * property.
     */
    fun getUsername() {
        getUsernameUseCase(Unit, result = _getUsernameResult)
    }

    fun getStoredAccessToken() {
        getStoredAccessTokenUseCase(Unit, result = _getStoredAccessTokenResult)
    }

}
