package com.cylatra.easyapp.android.ui.webview

import android.content.DialogInterface
import android.net.http.SslError
import android.webkit.SslErrorHandler

internal class SslErrorProceedListener(
    private val webViewClient: CustomWebViewClient,
    private val error: SslError,
    private val handler: SslErrorHandler
): DialogInterface.OnClickListener {
    // A page with a certificate error is never loaded: the dialog only tells the user why.
    override fun onClick(dialog: DialogInterface?, which: Int) {
        handler.cancel()
    }

}
