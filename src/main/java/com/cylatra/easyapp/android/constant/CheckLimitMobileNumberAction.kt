/*
 * Fixed provider id and action string for the mobile number limit check.
 */
package com.cylatra.easyapp.android.constant

object CheckLimitMobileNumberAction {
    const val PROVIDER_ID = "03"
    const val ACTION = "no_list"
}
