/*
 * Fetches network data without a local store and exposes the outcome as Result LiveData.
 * asLiveData starts the work once on the network executor. fetch calls the container's blocking
 * call, retries through itself on exceptions, and hands any response to post. post turns a
 * response into Success or Error and calls callFailed before every Error. The file-level post is
 * shared with DirectNetworkBoundResource2.
 */
package com.cylatra.library.boilerx.repository.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cylatra.library.boilerx.network.core.RequestContainer
import com.cylatra.library.boilerx.repository.core.interceptor.RetryInterceptor
import com.cylatra.library.boilerx.repository.core.vo.Result
import retrofit2.Response
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A network call with no local cache: posts Loading, runs [createCall] on the network executor,
 * then posts Success with [convertToResultType] of the body, or Error. A call that throws is made
 * again while [retryInterceptor] says so.
 */
abstract class DirectNetworkBoundResource<REQUEST, RESULT, RESPONSE>(
    private val appExecutors: AppExecutors,
    private val retryInterceptor: RetryInterceptor? = null
) {

    /**
     * Observers that subscribe after the outcome is posted still receive it, because LiveData
     * keeps the latest value.
     */
    private val result = MutableLiveData<Result<RESULT>>()

    /**
     * Only the first asLiveData call starts the network work; later calls return the same
     * LiveData.
     */
    private val started = AtomicBoolean(false)

    init {
        // Loading is posted at construction, before any fetch starts.
        result.postValue(Result.Loading)
    }

    /**
     * Runs on a network thread. Each retry calls createCall again, so every attempt gets a fresh
     * container, and recursion keeps the retries on the same thread.
     */
    private fun fetch(retry: Int) {
        val container = createCall()
        val response = try {
            container.mCall()
        } catch (e: Exception) {
            // The first failure passes 0. With no interceptor, null == true is false, so the call
            // is not retried.
            if (retryInterceptor?.shouldRetry(e, retry, container.data) == true) {
                fetch(retry + 1)
            } else {
                // callFailed runs before Error is posted, on the network thread.
                callFailed(e.message.orEmpty())
                result.postValue(Result.Error(e))
            }
            // This return skips post, because no response exists here.
            return
        }
        // Response-level failures go through post and are never retried; only thrown exceptions
        // are.
        post(response, result, ::convertToResultType, ::callFailed)
    }

    fun asLiveData(): LiveData<Result<RESULT>> {
        if (started.compareAndSet(false, true)) {
            appExecutors.networkIO().execute { fetch(0) }
        }
        return result
    }

    abstract fun createCall(): RequestContainer<REQUEST, RESPONSE>

    abstract fun convertToResultType(response: RESPONSE): RESULT?

    abstract fun callFailed(errorMessage: String)
}

/**
 * Success with the converted body of a successful response; otherwise Error whose message is the
 * error body the server sent (or the status line), so callers can read the server's error codes.
 */
internal fun <RESULT, RESPONSE> post(
    response: Response<RESPONSE>,
    result: MutableLiveData<Result<RESULT>>,
    convert: (RESPONSE) -> RESULT?,
    callFailed: (String) -> Unit
) {
    // body() is null for unsuccessful responses, and can also be null for a successful one with no
    // content.
    val body = response.body()
    // A successful response without a body takes the error branch; for a 204, errorBody is null,
    // so the message is the status line, such as "204 No Content".
    if (response.isSuccessful && body != null) {
        try {
            // Exceptions thrown by convert become Error here instead of escaping the network
            // thread.
            result.postValue(Result.Success(convert(body)))
        } catch (e: Exception) {
            callFailed(e.message.orEmpty())
            result.postValue(Result.Error(e))
        }
    } else {
        // An empty or missing error body falls back to the status line, as in "404 Not Found".
        val message = response.errorBody()?.string().takeUnless { it.isNullOrEmpty() }
            ?: "${response.code()} ${response.message()}"
        // callFailed gets the same text as the posted exception's message.
        callFailed(message)
        result.postValue(Result.Error(Exception(message)))
    }
}
