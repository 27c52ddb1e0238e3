/*
 * Turns a blacklist-check status code into a CardBlackListInfo that holds an availability flag and
 * a localized message, read from string resources through the given Context.
 */
package com.cylatra.easyapp.android.util

import android.content.Context

import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.vo.ui.newregister.validate.blacklist.CardBlackListInfo

class CardBlackListMessageMapper(private val context: Context) {
    /**
     * แปลงข้อความจากค่าสถานะการตรวจสอบดำ
     * */
    fun getCardBlackListInfo(status: String?): CardBlackListInfo {
        // Only "N" marks the card as available, and it comes with an empty message. "A", "I" and
        // "Y" each get their own rejection message, and null or any other code gets the default
        // error.
        return when (status) {
            "A" -> {
                CardBlackListInfo(
                    isCardAvailable = false,
                    message = context.getString(R.string.easyapp_new_register_card_black_list_limit)
                )
            }
            "I" -> {
                // บัตรประชาชนไม่ถูกต้อง
                CardBlackListInfo(
                    isCardAvailable = false,
                    message = context.getString(R.string.easyapp_new_register_card_black_list_invalid_id_card)
                )
            }
            "Y" -> {
                CardBlackListInfo(
                    isCardAvailable = false,
                    message = context.getString(R.string.easyapp_new_register_card_black_list_overdue)
                )
            }
            "N" -> {
                // ปลอดภัย
                CardBlackListInfo(
                    isCardAvailable = true,
                    message = ""
                )
            }
            else -> {
                // Lower-case or padded codes also land here, because matching is exact.
                CardBlackListInfo(
                    isCardAvailable = false,
                    message = context.getString(R.string.easyapp_new_register_card_black_list_default_error)
                )
            }
        }
    }
}
