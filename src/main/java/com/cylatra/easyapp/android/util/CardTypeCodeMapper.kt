/*
 * Converts a numeric card classification result code into a CardTypeResult that carries a success
 * flag, the original code and a localized message from string resources. The code is matched
 * exactly in one when block with no ranges. Every result echoes the input code, whichever branch
 * is taken.
 */
package com.cylatra.easyapp.android.util

import android.content.Context

import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.vo.ui.pi.classifyimage.CardTypeResult

class CardTypeCodeMapper(private var context: Context) {
    fun getCardTypeResult(resultCode: Int): CardTypeResult {
        return when (resultCode) {
            // Six codes, 1100 to 1300 and 2100 to 2300, report a recognized card type, and they
            // are the only codes that return success true.
            1100 -> {
                CardTypeResult(success = true, resultCode = resultCode, message = context.getString(R.string.easyapp_card_type_thai_citizen))
            }
            1200 -> {
                CardTypeResult(success = true, resultCode = resultCode, message = context.getString(R.string.easyapp_card_type_driving_license))
            }
            1300 -> {
                CardTypeResult(success = true, resultCode = resultCode, message = context.getString(R.string.easyapp_card_type_alien))
            }
            2100 -> {
                CardTypeResult(success = true, resultCode = resultCode, message = context.getString(R.string.easyapp_card_type_passport))
            }
            2200 -> {
                CardTypeResult(success = true, resultCode = resultCode, message = context.getString(R.string.easyapp_card_type_myanmar_citizen))
            }
            2300 -> {
                CardTypeResult(success = true, resultCode = resultCode, message = context.getString(R.string.easyapp_card_type_malaysia_citizen))
            }
            // Codes 9000 to 9003 describe problems with the input file, and 9100 and 9200 each
            // have their own message. All of these return success false.
            9000 -> {
                CardTypeResult(success = false, resultCode = resultCode, message = context.getString(R.string.easyapp_card_type_file_not_found))
            }
            9001 -> {
                CardTypeResult(success = false, resultCode = resultCode, message = context.getString(R.string.easyapp_card_type_file_incomplete))
            }
            9002 -> {
                CardTypeResult(success = false, resultCode = resultCode, message = context.getString(R.string.easyapp_card_type_file_has_no_data))
            }
            9003 -> {
                CardTypeResult(success = false, resultCode = resultCode, message = context.getString(R.string.easyapp_card_type_file_too_small))
            }
            9100 -> {
                CardTypeResult(success = false, resultCode = resultCode, message = context.getString(R.string.easyapp_card_type_card_not_found))
            }
            9200 -> {
                CardTypeResult(success = false, resultCode = resultCode, message = context.getString(R.string.easyapp_card_type_other))
            }
            else -> {
                // Any unlisted code falls back to the generic card error with success false. This
                // includes values between listed codes, such as 1101 or 9004.
                CardTypeResult(success = false, resultCode = resultCode, message = context.getString(R.string.easyapp_card_error))
            }
        }
    }
}
