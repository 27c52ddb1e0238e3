/*
 * Lower-case card type names sharing field keys with the numeric and upper-case sets.
 */
package com.cylatra.easyapp.android.constant

object CardTypeString {
    const val ID_CARD = "idcard"
    const val PASSPORT = "passport"
    const val WORK_PERMIT = "work_permit"
    const val ALIEN = "alien"
    const val NITI = "niti"
}
