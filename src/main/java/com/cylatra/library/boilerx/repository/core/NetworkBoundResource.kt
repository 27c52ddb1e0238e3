/*
 * Serves data from a local store and refreshes it from the network when needed. On the main
 * thread, the store's first value decides between showing it and fetching. The fetch runs on a
 * network thread, stores the converted body, and then re-attaches the store, which from then on
 * reports Success on every change. Failed responses post Error; thrown exceptions are retried
 * while the interceptor allows.
 */
package com.cylatra.library.boilerx.repository.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.cylatra.library.boilerx.network.core.RequestContainer
import com.cylatra.library.boilerx.repository.core.interceptor.RetryInterceptor
import com.cylatra.library.boilerx.repository.core.vo.Result

/**
 * A network call backed by a local store: the stored value from [loadFromDb] is delivered when
 * [shouldFetch] says it will do; otherwise the call runs, [saveCallResult] stores the converted
 * body and the store is read again. A failed call posts Error; a call that throws is made again
 * while [retryInterceptor] says so.
 */
abstract class NetworkBoundResource<REQUEST, RESULT, RESPONSE>(
    private val appExecutors: AppExecutors,
    private val retryInterceptor: RetryInterceptor? = null
) {

    /**
     * A MediatorLiveData lets the store's LiveData feed this stream.
     */
    private val result = MediatorLiveData<Result<RESULT>>()

    init {
        result.postValue(Result.Loading)
        // addSource must run on the main thread, so the store is attached there.
        appExecutors.mainThread().execute {
            val dbSource = loadFromDb()
            // Only the store's first value is used to make the decision.
            result.addSource(dbSource) { data ->
                result.removeSource(dbSource)
                if (shouldFetch(data)) {
                    appExecutors.networkIO().execute { fetch(0) }
                } else {
                    // Re-adding the source delivers its current value again right away, so
                    // observers get that value as Success and every later change too.
                    result.addSource(dbSource) { newData -> result.value = Result.Success(newData) }
                }
            }
        }
    }

    /**
     * Runs on a network thread, so saveCallResult runs there as well.
     */
    private fun fetch(retry: Int) {
        val container = createCall()
        try {
            val response = container.mCall()
            val body = response.body()
            if (response.isSuccessful && body != null) {
                // Saving happens before the store is re-read, so the new source reflects the
                // stored response.
                saveCallResult(convertToResultType(body))
                appExecutors.mainThread().execute {
                    // This attaches a new source from loadFromDb on the main thread, from then on
                    // posting every store change as Success.
                    result.addSource(loadFromDb()) { newData -> result.value = Result.Success(newData) }
                }
            } else {
                // A missing or empty error body falls back to the status line, such as "500
                // Internal Server Error".
                val message = response.errorBody()?.string().takeUnless { it.isNullOrEmpty() }
                    ?: "${response.code()} ${response.message()}"
                callFailed(message)
                result.postValue(Result.Error(Exception(message)))
            }
        } catch (e: Exception) {
            // This catch also covers exceptions from convertToResultType and saveCallResult, so
            // those can be retried too.
            if (retryInterceptor?.shouldRetry(e, retry, container.data) == true) {
                fetch(retry + 1)
            } else {
                // callFailed runs before Error is posted.
                callFailed(e.message.orEmpty())
                result.postValue(Result.Error(e))
            }
        }
    }

    fun asLiveData(): LiveData<Result<RESULT>> = result

    abstract fun loadFromDb(): LiveData<RESULT>

    abstract fun shouldFetch(data: RESULT?): Boolean

    abstract fun createCall(): RequestContainer<REQUEST, RESPONSE>

    abstract fun convertToResultType(response: RESPONSE): RESULT?

    abstract fun saveCallResult(item: RESULT?)

    abstract fun callFailed(errorMessage: String)
}
