/*
 * Operation names for data privacy calls: query, add, update, delete.
 */
package com.cylatra.easyapp.android.constant

object DataPrivacyMethod {

    const val QUERY = "query"
    const val ADD = "add"
    const val UPDATE = "update"
    const val DELETE = "delete"
}
