/*
 * Sends a photo's base64 text to the screen's WebView. run nests the text between two stored
 * strings and wraps that result again in two more for loadUrl. It also logs the inner wrapped text
 * at debug level through Timber.
 */
package com.cylatra.easyapp.android.ui.webview

import android.webkit.WebView

import com.cylatra.easyapp.android.R

import io.michaelrocks.paranoid.`Deobfuscator$EasyApp$ProductionRelease`

import timber.log.Timber

internal class CropPhotoRunnable(
        private val callback: WebViewMiddlemanCallback,
        private val base64: String) : Runnable {

    override fun run() {
        var result =  `Deobfuscator$EasyApp$ProductionRelease`.getString(-26372097639675L) + base64 + `Deobfuscator$EasyApp$ProductionRelease`.getString(-26410752345339L)
        // The WebView is looked up on every run, so the callback's activity must still hold that
        // view when this executes.
        callback.activity.findViewById<WebView>(R.id.easyapp_web_view_web_view_content)
                .loadUrl(`Deobfuscator$EasyApp$ProductionRelease`.getString(-26453702018299L) +result + `Deobfuscator$EasyApp$ProductionRelease`.getString(-26595435939067L))
        Timber.d(`Deobfuscator$EasyApp$ProductionRelease`.getString(-26608320840955L) + result + `Deobfuscator$EasyApp$ProductionRelease`.getString(-26750054761723L))
    }
}
