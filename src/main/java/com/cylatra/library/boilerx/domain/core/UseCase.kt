/*
 * A base class for use cases that run a blocking execute on the shared disk executor and report
 * through LiveData. One invoke posts to a caller's LiveData; the other makes a fresh LiveData and
 * delegates to the first.
 */
package com.cylatra.library.boilerx.domain.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cylatra.library.boilerx.repository.core.AppExecutors
import com.cylatra.library.boilerx.repository.core.vo.Result

/**
 * A use case that runs [execute] off the main thread and posts its outcome, or the exception it
 * threw, as a [Result].
 */
abstract class UseCase<in P, R> {

    /**
     * This is a single-thread executor shared by every use case, so all their calls run one at a
     * time, in the order submitted.
     */
    private val executor = AppExecutors.shared.diskIO()

    /**
     * Posts Loading, then Success with what [execute] returned, or Error with what it threw.
     */
    operator fun invoke(parameters: P, result: MutableLiveData<Result<R>>) {
        // postValue keeps only the latest pending value, so if execute finishes before the main
        // thread delivers, observers may see the outcome without ever seeing Loading.
        result.postValue(Result.Loading)
        executor.execute {
            try {
                // A null return still posts Success, with null data.
                result.postValue(Result.Success(execute(parameters)))
            } catch (e: Exception) {
                // Only Exception is caught; a thrown Error escapes on the executor thread and no
                // result is posted.
                result.postValue(Result.Error(e))
            }
        }
    }

    /**
     * Each call makes a new LiveData, so separate calls never share results.
     */
    operator fun invoke(parameters: P): LiveData<Result<R>> {
        val liveData = MutableLiveData<Result<R>>()
        // This calls the two-argument invoke above.
        this(parameters, liveData)
        return liveData
    }

    protected abstract fun execute(parameters: P): R?
}
