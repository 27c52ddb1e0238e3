/*
 * Fetches network data without a local store, starting at construction on the shared network
 * executor. A thrown exception goes straight to Error; any response goes to the shared post
 * function.
 */
package com.cylatra.library.boilerx.repository.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cylatra.library.boilerx.repository.core.vo.Result
import retrofit2.Response

/**
 * Like [DirectNetworkBoundResource], for calls that need neither a request container nor retries:
 * [createCall] returns the response itself and runs on the shared network executor.
 */
abstract class DirectNetworkBoundResource2<RESULT, RESPONSE> {

    /**
     * This LiveData is created before init runs, because property initializers run in declaration
     * order.
     */
    private val result = MutableLiveData<Result<RESULT>>()

    /**
     * The call starts as soon as the object is built, not when asLiveData is called, and it is
     * never retried.
     */
    init {
        result.postValue(Result.Loading)
        AppExecutors.shared.networkIO().execute {
            val response = try {
                createCall()
            } catch (e: Exception) {
                callFailed(e.message.orEmpty())
                result.postValue(Result.Error(e))
                // This leaves only the executor lambda, skipping post.
                return@execute
            }
            post(response, result, ::convertToResultType, ::callFailed)
        }
    }

    /**
     * Only returns the stream; every call gives the same object.
     */
    fun asLiveData(): LiveData<Result<RESULT>> = result

    abstract fun createCall(): Response<RESPONSE>

    abstract fun convertToResultType(response: RESPONSE): RESULT?

    abstract fun callFailed(errorMessage: String)
}
