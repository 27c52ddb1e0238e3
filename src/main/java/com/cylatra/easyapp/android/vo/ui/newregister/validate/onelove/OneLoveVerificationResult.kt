/*
 * Plain result holding an availability flag and an optional message.
 */
package com.cylatra.easyapp.android.vo.ui.newregister.validate.onelove

data class OneLoveVerificationResult (
        val isAvailable: Boolean,
        val message: String?
)
