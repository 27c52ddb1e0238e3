/*
 * Maps a Thai title to a gender code: the four listed titles give "F", and everything else, null
 * included, gives "M".
 */
package com.cylatra.easyapp.android.util

class GenderUtil {
    fun getGenderFromTitleName(titleName: String?): String {
        return when (titleName) {
            "น.ส." -> "F"
            "นาง" -> "F"
            "ด.ญ." -> "F"
            "นางสาว" -> "F"
            "นาย" -> "M"
            "ด.ช." -> "M"
            null -> "M"
            else -> "M"
        }
    }
}
