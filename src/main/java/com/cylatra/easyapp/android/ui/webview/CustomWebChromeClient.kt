/*
 * A WebChromeClient that overrides nothing, so every callback keeps the platform's default
 * behaviour.
 */
package com.cylatra.easyapp.android.ui.webview

import android.webkit.WebChromeClient

class CustomWebChromeClient: WebChromeClient() {
}
