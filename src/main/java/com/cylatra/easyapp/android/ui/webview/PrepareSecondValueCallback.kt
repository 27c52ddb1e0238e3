/*
 * ValueCallback for a Boolean result; onReceiveValue leaves every value, null included, unused.
 */
package com.cylatra.easyapp.android.ui.webview

import android.webkit.ValueCallback

internal object PrepareSecondValueCallback : ValueCallback<Boolean> {
    override fun onReceiveValue(value: Boolean?) {

    }
}
