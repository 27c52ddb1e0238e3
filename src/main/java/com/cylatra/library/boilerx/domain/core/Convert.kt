/*
 * Connects a Result stream to a MediatorLiveData and hands each result to the callback that
 * matches its kind.
 */
package com.cylatra.library.boilerx.domain.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.cylatra.library.boilerx.repository.core.vo.Result

/**
 * Feeds this result stream into [target] and splits each result into [onSuccess], [onError] and
 * [onLoading]; the callbacks run while [target] is observed.
 */
fun <T, R> LiveData<Result<T>>.convert(
    target: MediatorLiveData<R>,
    onSuccess: (T?) -> Unit,
    onError: (Exception) -> Unit = {},
    onLoading: () -> Unit = {}
) {
    // The callbacks must set target's value themselves; nothing is written to target here.
    // MediatorLiveData rejects a second add of the same source with a different observer, so
    // calling this twice with one target and one source throws.
    target.addSource(this) { result ->
        when (result) {
            is Result.Success -> onSuccess(result.data)
            is Result.Error -> onError(result.exception)
            is Result.Loading -> onLoading()
        }
    }
}
