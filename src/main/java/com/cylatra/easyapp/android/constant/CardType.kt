/*
 * Integer card type codes; LEGAL_ENTITY is -1, outside the positive range, and the 9000 to 9200
 * group names file and lookup failures rather than document kinds.
 */
package com.cylatra.easyapp.android.constant

object CardType {
    const val ALIEN = 1300
    const val DRIVING_LICENSE = 1200
    const val LEGAL_ENTITY = -1
    const val MALAYSIA_CITIZEN = 2300
    const val MYANMAR_CITIZEN = 2200
    const val PASSPORT = 2100
    const val THAI_CITIZEN = 1100
    const val CARD_NOT_FOUND = 9100
    const val FILE_NOT_FOUND = 9000
    const val FILE_INCOMPLETE = 9001
    const val FILE_HAS_NO_DATA = 9002
    const val FILE_TOO_SMALL = 9003
    const val OTHER = 9200
}
