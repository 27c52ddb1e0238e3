/*
 * Retry policy that allows a retry only for a RefreshTokenException, whatever the retry count or
 * the optional Bundle.
 */
package com.cylatra.easyapp.android.repo.interceptor

import android.os.Bundle
import com.cylatra.easyapp.android.exception.RefreshTokenException
import com.cylatra.library.boilerx.repository.core.interceptor.RetryInterceptor

class RetryRefreshTokenInterceptor : RetryInterceptor {
    override fun shouldRetry(e: Exception, retry: Int, data: Bundle?): Boolean {
        return e is RefreshTokenException
    }
}
