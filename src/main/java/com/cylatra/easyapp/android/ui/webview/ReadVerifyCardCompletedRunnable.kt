/*
 * Builds a TakeVerifyCardResult from an IdCardResult and an image string and serialises it with
 * Gson. It delivers the JSON to the activity's content WebView through loadUrl, closed with a
 * literal ")", and then logs it.
 */
package com.cylatra.easyapp.android.ui.webview

import android.webkit.WebView

import com.google.gson.Gson
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.helper.camera.CardData
import com.cylatra.easyapp.android.helper.camera.TakeVerifyCardData
import com.cylatra.easyapp.android.helper.camera.TakeVerifyCardResult
import com.cylatra.easyapp.android.vo.ui.pi.card.IdCardResult

import io.michaelrocks.paranoid.`Deobfuscator$EasyApp$ProductionRelease` as ProductionRelease

import timber.log.Timber

class ReadVerifyCardCompletedRunnable(private val activity: WebViewActivity,
                                      private val idCardResult: IdCardResult,
                                      private val image: String) : Runnable {
    override fun run() {
        // The success flag is fixed to true, and the second TakeVerifyCardData argument is always
        // null here. The card data holds the ID result after
        // activity.convertIdCardResultDateFormat reshapes its dates, plus the image string exactly
        // as received.
        val scanIdCardResult = TakeVerifyCardResult(true,
            TakeVerifyCardData(ProductionRelease.getString(-31792346367227L),
                null,
                CardData(
                    activity.convertIdCardResultDateFormat(idCardResult),
                    image)))
        val result = Gson().toJson(scanIdCardResult)
        activity.findViewById<WebView>(R.id.easyapp_web_view_web_view_content)
            .loadUrl("${ProductionRelease.getString(-31813821203707L)}$result)")
        Timber.d(ProductionRelease.getString(-31955555124475L) + result + ")")
    }
}
