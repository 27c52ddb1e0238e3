package com.cylatra.easyapp.android.util

class OrderVerifyMapper() {
    /**
     * isReadCard takes priority: with a card read, isOcr is ignored and only isPassCompareFace
     * picks between the two Smart labels. Since all eight flag combinations are matched, the empty
     * fallback is never reached.
     */
    fun mapOrderVerify(isReadCard: Boolean, isPassCompareFace: Boolean, isOcr: Boolean): String {
        return when {
            // Case: Smart Face
            isReadCard && isPassCompareFace -> "Smart Face"

            // Case: Smart KYC
            isReadCard && !isPassCompareFace -> "Smart KYC"

            // Case: User Face
            !isReadCard && isPassCompareFace && !isOcr -> "User Face"

            // Case: User OCR Face
            !isReadCard && isPassCompareFace && isOcr -> "User OCR Face"

            // Case: User KYC
            !isReadCard && !isPassCompareFace && !isOcr -> "User KYC"

            // Case: User OCR KYC
            !isReadCard && !isPassCompareFace && isOcr -> "User OCR KYC"

            else -> ""
        }
    }
}
