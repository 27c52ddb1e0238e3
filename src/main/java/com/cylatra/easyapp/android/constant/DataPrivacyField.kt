/*
 * Field name keys in upper case for data privacy records.
 */
package com.cylatra.easyapp.android.constant

object DataPrivacyField {
    const val FULL_NAME = "FULLNAME"
    const val ID_CARD = "IDCARD"
    const val PASSPORT = "PASSPORT"
    const val EMAIL = "EMAIL"
    const val BIRTHDATE = "BIRTHDATE"
    const val MSISDN = "MSISDN"
}
