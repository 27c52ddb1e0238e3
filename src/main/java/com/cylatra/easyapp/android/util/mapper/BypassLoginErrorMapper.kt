/*
 * Converts raw error text from two login calls into text for display. If the text contains the
 * matching result code, the result is an ErrorResult serialized to JSON. Otherwise it is the plain
 * localized default error.
 */
package com.cylatra.easyapp.android.util.mapper

import android.content.Context

import com.google.gson.Gson
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.vo.rest.ErrorResult

class BypassLoginErrorMapper(private val context: Context) {

    fun mapLoginError(fullErrorString: String?) : String {
        // This is a substring test, so the code may appear anywhere in the text. A null input
        // falls through to the default.
        return if (fullErrorString?.contains("40113") == true) {
            Gson().toJson(ErrorResult(
                resultCode = "40113",
                developerMessage = context.getString(R.string.easyapp_login_with_passcode_limit_token_error)))
        } else {
            context.getString(R.string.easyapp_default_error)
        }
    }

    fun mapGetAccessTokenError(fullErrorString: String?) : String {
        return if (fullErrorString?.contains("40101") == true) {
            Gson().toJson(ErrorResult(
                resultCode = "40101",
                developerMessage = context.getString(R.string.easyapp_login_with_passcode_access_denied_error)))
        } else {
            context.getString(R.string.easyapp_default_error)
        }
    }
}
