/*
 * Decides whether a number qualifies for OneLove registration from its charge type, customer type
 * and mobile status. It pairs the verdict with a localized message, and only the success path
 * returns true.
 */
package com.cylatra.easyapp.android.util.mapper

import android.content.Context

import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.vo.ui.newregister.validate.onelove.OneLoveVerificationResult

import java.util.Locale

class OneLoveVerificationMapper(private val context: Context) {

    fun getOneLoveVerificationResult(chargeType: String?, customerType: String?, mobileStatus: String?) : OneLoveVerificationResult {
        // Charge type is compared ignoring case. Null fails both checks, so it is rejected here.
        return if (!chargeType.equals("Pre-paid", true) && !chargeType.equals("Post-paid", true)) {
            OneLoveVerificationResult(false, context.getString(R.string.easyapp_new_register_one_love_verify_unavailable_number))
        } else {
            // Customer type must equal "Residential" exactly, including case.
            if (customerType != "Residential") {
                OneLoveVerificationResult(false, context.getString(R.string.easyapp_new_register_one_love_verify_unavailable_number))
            } else {
                // Status is lowercased before lookup, so "ACTIVE" passes. The list holds both
                // numeric codes and words, and a null status never matches.
                if (listOf("000", "active", "377","terminate", "378","suspend", "379", "disable").contains(mobileStatus?.lowercase(Locale.getDefault()))) {
                    OneLoveVerificationResult(true, context.getString(R.string.easyapp_new_register_one_love_verify_success))
                } else {
                    OneLoveVerificationResult(false, context.getString(R.string.easyapp_new_register_one_love_verify_unavailable_number))
                }
            }
        }
    }

    fun getOneLoveVerificationErrorMessage(): String {
        return context.getString(R.string.easyapp_new_register_one_love_verify_not_ais_number)
    }
}
