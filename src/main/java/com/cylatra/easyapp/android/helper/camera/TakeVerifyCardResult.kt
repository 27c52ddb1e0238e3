/*
 * Pairs a mutable success flag with a non-null TakeVerifyCardData payload.
 */
package com.cylatra.easyapp.android.helper.camera

data class TakeVerifyCardResult(

    var success: Boolean,

    var data: TakeVerifyCardData
)
