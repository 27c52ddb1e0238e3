/*
 * Store link prefix, to which a package id is appended, and operation names.
 */
package com.cylatra.easyapp.android.constant

object CheckConfig {
    const val STORE_URL = "market://details?id="
    const val OPERATION_UPDATE = "update"
    const val OPERATION_SELECT = "select"
}
