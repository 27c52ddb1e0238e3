/*
 * Hands a scanned barcode value to the activity's web view by loading a URL built from two fixed
 * strings from getString, with the escaped result between them. escapeForScriptString turns the
 * value into text that can sit inside a quoted script string.
 */
package com.cylatra.easyapp.android.ui.webview

import android.webkit.WebView

import com.cylatra.easyapp.android.R

import io.michaelrocks.paranoid.`Deobfuscator$EasyApp$ProductionRelease`

internal class BarcodeScanSuccessRunnable(
        private val callback: WebViewMiddlemanCallback,
        private val result: String) : Runnable {

    override fun run() {
        // The web view is looked up on each run, so the activity must already show this view when
        // the runnable executes.
        callback.activity.findViewById<WebView>(R.id.easyapp_web_view_web_view_content)
                .loadUrl(`Deobfuscator$EasyApp$ProductionRelease`.getString(-580819027195L) + escapeForScriptString(result) + `Deobfuscator$EasyApp$ProductionRelease`.getString(-713963013371L))
    }
}

/**
 * Escapes a value for a quoted string in page script, also used by WebViewActivity's barcode
 * callbacks.
 */
internal fun escapeForScriptString(value: String): String {
    // Starts at the input length; escapes only add characters.
    val builder = StringBuilder(value.length)
    for (c in value) {
        when {
            c == '\\' -> builder.append("\\\\")
            c == '\'' -> builder.append("\\'")
            c == '"' -> builder.append("\\\"")
            c == '\n' -> builder.append("\\n")
            c == '\r' -> builder.append("\\r")
            c < ' ' || c == '`' || c == '<' || c == '>' || c == '%' || c == '\u2028' || c == '\u2029' ->
                builder.append(String.format("\\u%04x", c.toInt()))
            else -> builder.append(c)
        }
    }
    return builder.toString()
}
