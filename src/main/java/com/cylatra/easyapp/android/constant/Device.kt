/*
 * Fixed OS and language values for device fields.
 */
package com.cylatra.easyapp.android.constant

object Device {
    const val OS = "android"
    const val LANGUAGE = "th"
}
