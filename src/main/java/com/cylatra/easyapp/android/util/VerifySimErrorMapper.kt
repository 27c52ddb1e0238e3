/*
 * Turns a SIM verification status into a pass flag and a user message; only "Reserved" passes, and
 * null or unknown statuses fail.
 */
package com.cylatra.easyapp.android.util

import android.content.Context
import com.cylatra.easyapp.android.R

class VerifySimErrorMapper(private val context: Context) {

    fun getVerifyResult(mobileStatus: String?): Boolean {
        return when (mobileStatus) {
            "Reserved" -> true
            "Registered" -> false
            else -> false
        }
    }

    /**
     * Every branch, including both prepaid cases, resolves the same string resource, so the text
     * varies only with the context's locale.
     */
    fun getErrorMessage(mobileStatus: String?, prepaidChargeType: String?): String {
        when (mobileStatus) {
            "Reserved" -> {
                return if (prepaidChargeType == "Pre-paid") {
                    context.getString(R.string.easyapp_new_register_manual_key_sim_error_messge)
                } else {
                    context.getString(R.string.easyapp_new_register_manual_key_sim_error_messge)
                }
            }
            "Registered" -> {
                return context.getString(R.string.easyapp_new_register_manual_key_sim_error_messge)
            }
            else -> {
                return context.getString(R.string.easyapp_new_register_manual_key_sim_error_messge)
            }
        }
    }
}
