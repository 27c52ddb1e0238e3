/*
 * A store-backed resource on the shared executors. The store's first value on the main thread
 * decides between serving it and fetching. A successful response is converted, saved and read back
 * from the store; any failure posts Error once, with no retry.
 */
package com.cylatra.library.boilerx.repository.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.cylatra.library.boilerx.repository.core.vo.Result
import retrofit2.Response

/**
 * Like [NetworkBoundResource], for calls that need neither a request container nor retries:
 * [createCall] returns the response itself and runs on the shared network executor.
 */
abstract class NetworkBoundResource2<RESULT, RESPONSE> {

    /**
     * Always the shared instance, so the network work here shares its three threads with every
     * other user of AppExecutors.shared.
     */
    private val executors = AppExecutors.shared
    private val result = MediatorLiveData<Result<RESULT>>()

    init {
        // Loading is posted while the store is still being attached.
        result.postValue(Result.Loading)
        executors.mainThread().execute {
            val dbSource = loadFromDb()
            result.addSource(dbSource) { data ->
                result.removeSource(dbSource)
                if (shouldFetch(data)) {
                    executors.networkIO().execute { fetch() }
                } else {
                    // The current value is delivered again at once as Success, and every later
                    // change follows.
                    result.addSource(dbSource) { newData -> result.value = Result.Success(newData) }
                }
            }
        }
    }

    /**
     * Runs on a network thread; createCall blocks it.
     */
    private fun fetch() {
        try {
            val response = createCall()
            val body = response.body()
            if (response.isSuccessful && body != null) {
                // Saving comes before the re-read on the main thread, so the store has the
                // response by then.
                saveCallResult(convertToResultType(body))
                executors.mainThread().execute {
                    result.addSource(loadFromDb()) { newData -> result.value = Result.Success(newData) }
                }
            } else {
                // The same error message rule as the other resources: the error body, or the
                // status line when that is empty or missing.
                val message = response.errorBody()?.string().takeUnless { it.isNullOrEmpty() }
                    ?: "${response.code()} ${response.message()}"
                callFailed(message)
                result.postValue(Result.Error(Exception(message)))
            }
        } catch (e: Exception) {
            // Any exception from createCall, convertToResultType or saveCallResult ends here,
            // without a retry.
            callFailed(e.message.orEmpty())
            result.postValue(Result.Error(e))
        }
    }

    fun asLiveData(): LiveData<Result<RESULT>> = result

    abstract fun loadFromDb(): LiveData<RESULT>

    abstract fun shouldFetch(data: RESULT?): Boolean

    abstract fun createCall(): Response<RESPONSE>

    abstract fun convertToResultType(response: RESPONSE): RESULT

    abstract fun saveCallResult(item: RESULT)

    abstract fun callFailed(errorMessage: String)
}
