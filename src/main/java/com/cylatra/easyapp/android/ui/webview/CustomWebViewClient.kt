/*
 * Routes WebView navigation for WebViewActivity and asks the user what to do about certificate
 * errors. Both shouldOverrideUrlLoading overloads check in the same order. A URL equal to a stored
 * string finishes the activity. A URL the activity reports as a URL scheme goes to openUrlScheme
 * and stays out of the WebView. Anything else gets the default WebViewClient handling.
 */
package com.cylatra.easyapp.android.ui.webview

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.cylatra.easyapp.android.R

import io.michaelrocks.paranoid.`Deobfuscator$EasyApp$ProductionRelease`

internal class CustomWebViewClient internal constructor(private val webViewActivity: WebViewActivity) : WebViewClient() {

    /**
     * String overload; it mirrors the request overload below so either entry point routes a URL
     * alike.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return if (isGoalBackUrl(url)) {
            // Returning false lets the WebView still handle that URL while the activity is
            // finishing.
            webViewActivity.finish()
            false
        } else if (webViewActivity.isUrlScheme(url.toString())) {
            webViewActivity.openUrlScheme(url.toString())
            true
        } else super.shouldOverrideUrlLoading(view, url)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // A null request or URL turns into the text "null" here and still goes through both
        // checks; only the openUrlScheme call below can pass an actual null.
        return if (isGoalBackUrl(request?.url.toString())) {
            webViewActivity.finish()
            false
        } else if (webViewActivity.isUrlScheme(request?.url.toString())) {
            webViewActivity.openUrlScheme(request?.url?.toString())
            true
        } else super.shouldOverrideUrlLoading(view, request)
    }

    private fun isGoalBackUrl(url: String?): Boolean {
        // Exact string equality with no trimming or case folding, so any variant of the stored URL
        // falls through to the other checks.
        return url == `Deobfuscator$EasyApp$ProductionRelease`.getString(-24181664318715L)
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler, error: SslError) {
        if (webViewActivity.activity != null) {
            val builder = AlertDialog.Builder(webViewActivity.activity as Context)
            var message: String = webViewActivity.getString(R.string.webview_ssl_certificate_error)
            // Codes not listed, such as SSL_DATE_INVALID or SSL_INVALID, keep the generic
            // certificate-error text.
            when (error.primaryError) {
                SslError.SSL_UNTRUSTED -> message = webViewActivity.getString(R.string.webview_ssl_untrusted)
                SslError.SSL_EXPIRED -> message = webViewActivity.getString(R.string.webview_ssl_expired)
                SslError.SSL_IDMISMATCH -> message = webViewActivity.getString(R.string.webview_ssl_idmismatch)
                SslError.SSL_NOTYETVALID -> message = webViewActivity.getString(R.string.webview_ssl_notyetvalid)
            }
            message += `Deobfuscator$EasyApp$ProductionRelease`.getString(-25255406142715L) + webViewActivity.getString(R.string.webview_ssl_certificate_continue_anyway)
            builder.setTitle(webViewActivity.getString(R.string.webview_ssl_certificate_error))
            builder.setMessage(message)
            // The positive button hands this client, the error and the handler to
            // SslErrorProceedListener; the negative button cancels the handler, which stops that
            // load in the WebView.
            builder.setPositiveButton(`Deobfuscator$EasyApp$ProductionRelease`.getString(-25263996077307L), SslErrorProceedListener(this, error, handler))
            builder.setNegativeButton(`Deobfuscator$EasyApp$ProductionRelease`.getString(-25302650782971L), DialogInterface.OnClickListener { dialog, which -> handler.cancel() })
            val dialog = builder.create()
            dialog.show()
        }
    }
}
