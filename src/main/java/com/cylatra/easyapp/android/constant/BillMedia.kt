/*
 * Bill delivery media labels, compared or sent as exact text strings.
 */
package com.cylatra.easyapp.android.constant

object BillMedia {
    const val HARD_COPY = "Hard Copy"
    const val E_BILL_APP = "SMS and eBill"
    const val E_BILL_EMAIL = "SMS + Email"
}
