/*
 * Turns a bill-media value into its localized label. Only three exact, case-sensitive strings are
 * recognized, and null or any other value gives an empty string.
 */
package com.cylatra.easyapp.android.util.mapper

import android.content.Context

import com.cylatra.easyapp.android.R

class BillMediaMapper(private val context: Context) {

    fun mapBillMedia(billMedia: String?): String {
        return when (billMedia) {
            "Hard Copy" -> context.getString(R.string.easyapp_new_register_result_info_post_label)
            "SMS and eBill" -> context.getString(R.string.easyapp_new_register_result_info_e_bill_sms)
            "SMS + Email" -> context.getString(R.string.easyapp_new_register_result_info_e_bill_email)
            else -> ""
        }
    }
}
