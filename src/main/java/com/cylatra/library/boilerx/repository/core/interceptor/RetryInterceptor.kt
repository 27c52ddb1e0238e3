/*
 * Decides, after a thrown exception, whether a resource calls its network again.
 */
package com.cylatra.library.boilerx.repository.core.interceptor

import android.os.Bundle

/**
 * Decides whether a failed call is made again; [retry] counts the attempts already retried.
 */
interface RetryInterceptor {
    /**
     * data is the container's Bundle and may be null.
     */
    fun shouldRetry(e: Exception, retry: Int, data: Bundle?): Boolean
}
