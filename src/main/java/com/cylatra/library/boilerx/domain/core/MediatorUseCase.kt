/*
 * A base class for use cases that publish through one shared MediatorLiveData.
 */
package com.cylatra.library.boilerx.domain.core

import androidx.lifecycle.MediatorLiveData
import com.cylatra.library.boilerx.repository.core.vo.Result

/**
 * A use case whose [execute] adds sources to [result]; observers of [observe] get every result it
 * posts.
 */
abstract class MediatorUseCase<in P, R> {

    /**
     * One instance lives as long as the use case, so every execute call adds sources to the same
     * stream.
     */
    protected val result = MediatorLiveData<Result<R>>()

    open fun observe(): MediatorLiveData<Result<R>> = result

    /**
     * Adding sources touches MediatorLiveData, which must be done on the main thread.
     */
    abstract fun execute(parameters: P)
}
