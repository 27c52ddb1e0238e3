/*
 * Upper-case card type names; ALIEN and NITI values differ from their field names.
 */
package com.cylatra.easyapp.android.constant

object CardTypePiOfflineString {
    const val ID_CARD = "ID_CARD"
    const val PASSPORT = "PASSPORT"
    const val WORK_PERMIT = "WORK_PERMIT"
    const val ALIEN = "IMM_CARD"
    const val NITI = "TAX_ID"
}
