/*
 * Single-letter gender codes, F and M.
 */
package com.cylatra.easyapp.android.constant

object Gender {
    const val FEMALE = "F"
    const val MALE = "M"
}
