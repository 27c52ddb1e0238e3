package com.cylatra.easyapp.android.constant

/**
 * Verify type labels pairing Smart or User with Face, KYC, or OCR variants.
 */
object OrderVerifyType {
    const val SMART_FACE = "Smart Face"
    const val SMART_KYC = "Smart KYC"
    const val USER_FACE = "User Face"
    const val USER_KYC = "User KYC"
    const val USER_OCR_FACE = "User OCR Face"
    const val USER_OCR_KYC = "User OCR KYC"
}
