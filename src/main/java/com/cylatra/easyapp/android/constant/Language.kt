/*
 * Language code as a string; only Thai is defined.
 */
package com.cylatra.easyapp.android.constant

object Language {
    const val THAI = "1"
}
