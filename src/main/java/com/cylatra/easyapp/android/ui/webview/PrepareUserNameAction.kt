/*
 * Zero-argument function that calls getUserName on the stored activity each time it is invoked.
 */
package com.cylatra.easyapp.android.ui.webview

internal class PrepareUserNameAction(private val activity: WebViewActivity) : () -> Unit {
    override fun invoke() {
        activity.getUserName()
    }
}
