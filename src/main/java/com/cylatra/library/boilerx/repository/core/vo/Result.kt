/*
 * A loading, success or failure state that resources and use cases post to LiveData.
 */
package com.cylatra.library.boilerx.repository.core.vo

/**
 * The state of a request: loading, done with its data, or failed with its exception.
 */
sealed class Result<out R> {
    /**
     * data may be null, as when a use case or converter returns null.
     */
    data class Success<out T>(val data: T?) : Result<T>()
    data class Error(val exception: Exception) : Result<Nothing>()
    /**
     * A single shared object, so "is Result.Loading" and equality checks both match it.
     */
    object Loading : Result<Nothing>()
}
