/*
 * Card type codes stored as numeric strings, so equality is by text.
 */
package com.cylatra.easyapp.android.constant

object CardTypeNumber {
    const val ID_CARD = "1"
    const val PASSPORT = "3"
    const val WORK_PERMIT = "21"
    const val ALIEN = "6"
    const val NITI = "12"
}
