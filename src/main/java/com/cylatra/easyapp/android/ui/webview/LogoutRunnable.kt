/*
 * Runnable whose run performs no work when executed.
 */
package com.cylatra.easyapp.android.ui.webview

internal object LogoutRunnable : Runnable {
    override fun run() {

    }
}
