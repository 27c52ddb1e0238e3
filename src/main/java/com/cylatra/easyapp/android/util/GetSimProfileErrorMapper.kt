/*
 * Turns a SIM-profile status code into a message from string resources for display. Code "20000"
 * yields an empty string, and some codes share a message. Null or any unlisted code gets the
 * common error message.
 */
package com.cylatra.easyapp.android.util

import android.content.Context
import com.cylatra.easyapp.android.R

class GetSimProfileErrorMapper(private val context: Context) {

    fun getErrorMessage(statusCode: String?): String {
        // Matching is exact string equality, so a code that differs only in case or whitespace
        // gets the common message.
        return when (statusCode) {
            "SSBAPI40305" -> context.getString(R.string.easyapp_get_sim_profile_duplicate)
            "20000" -> ""
            "SSBPRF-080210298" -> context.getString(R.string.easyapp_get_sim_profile_try_again_later)
            "SSBPRF-080210201" -> context.getString(R.string.easyapp_get_sim_profile_data_not_found_error)
            "SSBPRF-080043398" -> context.getString(R.string.easyapp_get_sim_profile_try_again)
            "SSBPRF-080043399" -> context.getString(R.string.easyapp_get_sim_profile_try_again_soon)
            "SSBPRF-080016399" -> context.getString(R.string.easyapp_get_sim_invalid_status_error)
            "SSBPRF-080016699" -> context.getString(R.string.easyapp_get_sim_invalid_status_error)
            "SSBPRF-080016398" -> context.getString(R.string.easyapp_get_sim_profile_try_again_later)
            else -> context.getString(R.string.easyapp_get_sim_profile_sim_common_error)
        }
    }
}
