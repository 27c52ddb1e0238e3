package com.cylatra.easyapp.android.vo.ui.sim

/**
 * isSuccess is true only for a reserved number; message is the error text to show otherwise.
 */
data class VerifySimResult(
    var isSuccess: Boolean,
    var mobileNumber: String?,
    var mobileStatus: String?,
    var chargeType: String?,
    var message: String?
)
