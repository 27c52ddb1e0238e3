/*
 * Reference type labels, mobile or ID card, as exact text.
 */
package com.cylatra.easyapp.android.constant

object DataPrivacyReference {
    const val MOBILE = "Mobile"
    const val ID_CARD = "ID Card"
}
