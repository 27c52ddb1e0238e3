/*
 * A dialog click listener that tells the held SslErrorHandler to proceed with the load that raised
 * the error. It ignores which button was pressed, so any button it is attached to has the same
 * effect.
 */
package com.cylatra.easyapp.android.ui.webview

import android.content.DialogInterface
import android.net.http.SslError
import android.webkit.SslErrorHandler

internal class SslErrorProceedListener(
    private val webViewClient: CustomWebViewClient,
    private val error: SslError,
    private val handler: SslErrorHandler
): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        handler.proceed()
    }

}
