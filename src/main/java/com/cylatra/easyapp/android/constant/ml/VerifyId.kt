/*
 * String labels for the two ID verification outcomes, identity or other.
 */
package com.cylatra.easyapp.android.constant.ml

object VerifyId {
    const val IDENTITY = "identity"
    const val OTHER = "other"
}
