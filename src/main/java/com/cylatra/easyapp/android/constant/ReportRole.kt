/*
 * Report role names, ASC or LOCATION, in upper case.
 */
package com.cylatra.easyapp.android.constant

object ReportRole {
    const val ASC = "ASC"
    const val LOCATION = "LOCATION"
}
