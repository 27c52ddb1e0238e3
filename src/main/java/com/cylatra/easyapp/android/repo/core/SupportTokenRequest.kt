/*
 * Runs a LiveData request and, if its first result is an error, refreshes the auth token once and
 * then runs the request again. init calls request() straight away and chains sources on one
 * MediatorLiveData: first the request, then the refresh, then the repeated request; each of the
 * first two is removed after its first value. Callers observe the chain through toLiveData(), and
 * MediatorLiveData only feeds its sources while it has active observers.
 */
package com.cylatra.easyapp.android.repo.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.cylatra.easyapp.android.repo.AuthRepository
import com.cylatra.library.boilerx.repository.core.vo.Result

class SupportTokenRequest<T>(private val request: () -> LiveData<Result<T>>, private val authRepository: AuthRepository) {
    private val supportTokenLiveData = MediatorLiveData<Result<T>>()

    init {
        val requestLiveData = request()
        supportTokenLiveData.addSource(requestLiveData, object : Observer<Result<T>> {
            override fun onChanged(result: Result<T>) {
                // Only the first value of the initial request is handled; any value that is not an
                // error is posted unchanged.
                supportTokenLiveData.removeSource(requestLiveData)
                when (result) {
                    is Result.Error -> {
                        val refreshTokenLiveData = authRepository.refreshToken()
                        supportTokenLiveData.addSource(refreshTokenLiveData, object : Observer<Result<*>> {
                            override fun onChanged(refreshResult: Result<*>) {
                                supportTokenLiveData.removeSource(refreshTokenLiveData)
                                when (refreshResult) {
                                    is Result.Success -> supportTokenLiveData.addSource(request(), object : Observer<Result<T>> {
                                        override fun onChanged(result: Result<T>) {
                                            supportTokenLiveData.postValue(result)
                                        }
                                    })
                                    else -> {
                                        // Refresh failed: deliver the original request error
                                        supportTokenLiveData.postValue(result)
                                    }
                                }
                            }
                        })
                    }
                    else -> supportTokenLiveData.postValue(result)
                }


            }
        })
    }

    fun toLiveData(): MediatorLiveData<Result<T>> = supportTokenLiveData
}
