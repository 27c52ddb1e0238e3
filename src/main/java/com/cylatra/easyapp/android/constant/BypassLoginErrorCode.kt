/*
 * Two error codes held as strings, so comparisons must be against text, not numbers.
 */
package com.cylatra.easyapp.android.constant

object BypassLoginErrorCode {
    const val ACCESS_DENIED = "40101"
    const val TOKEN_LIMIT_EXCEEDED = "40113"
}
