/*
 * Plays a news item's video page inside a WebView and shares its link as plain text. prepare
 * enables JavaScript and DOM storage, prefers cached content, disables zoom and installs the
 * clients. updateContent then rewrites YouTube watch and short links into embed URLs before
 * loading them. Links followed inside the page stay in the same WebView, and the download button
 * does nothing.
 */
package com.cylatra.easyapp.android.ui.news.content

import android.content.Intent
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.LayoutRes
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.vo.rest.news.CommunicationNews

internal class NewsVideoContentActivity : NewsContentActivity() {

    private val customWebViewClient = object : WebViewClient() {
        // Loads the URL in this WebView itself and returns true, so navigation never leaves the
        // activity for a browser.
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            findViewById<WebView>(R.id.easyapp_news_popup_activity_content_web_view_content).loadUrl(url)
            return true
        }
    }

    private val customWebChromeClient = object : WebChromeClient() {}

    @LayoutRes
    override fun setupLayoutView(): Int {
        return R.layout.easyapp_news_popup_activity_video_content
    }

    override fun prepare() {
        super.prepare()
        findViewById<WebView>(R.id.easyapp_news_popup_activity_content_web_view_content).settings.run {
            javaScriptEnabled = true
            // Overview mode plus a wide viewport zooms the page out to fit the view's width.
            loadWithOverviewMode = true
            useWideViewPort = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
            builtInZoomControls = false
            setSupportZoom(false)
            displayZoomControls = false
            javaScriptCanOpenWindowsAutomatically = true
            setAppCacheEnabled(true)
            // A cached copy is used whenever one exists, even if it is stale; the network is used
            // only on a cache miss.
            cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            domStorageEnabled = true
        }

        findViewById<WebView>(R.id.easyapp_news_popup_activity_content_web_view_content).run {
            // A 1 percent initial scale lets overview mode choose the fitting scale instead of
            // starting at full size.
            setInitialScale(1)
            webViewClient = customWebViewClient
            webChromeClient = customWebChromeClient
        }
    }

    override fun updateContent(communicationNews: CommunicationNews?) {
        // A missing URL makes the WebView load an empty string.
        handleYoutubeUrl(communicationNews?.info ?: "")
    }

    override fun onDownloadButtonClick() {
        // empty
    }

    override fun onShareButtonClick() {
        communicationNews?.info?.let {
            shareContentUrl(it)
        }
    }

    private fun shareContentUrl(url: String) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.easyapp_news_popup_share_title))
        shareIntent.putExtra(Intent.EXTRA_TEXT, url)
        shareIntent.type = "text/plain"
        startActivity(Intent.createChooser(shareIntent, getString(R.string.easyapp_news_popup_share_title)))
    }

    /**
     * Only the two listed YouTube forms are rewritten; any other URL is loaded as is.
     */
    private fun handleYoutubeUrl(url: String) {
        var newUrl = url
        val youtubeLinks = arrayOf("youtube.com/watch?v=", "youtu.be/")
        for (link in youtubeLinks) {
            if (url.contains(link)) {
                val videoId = url.split(link).last()
                newUrl = "https://www.youtube.com/embed/$videoId"
                // The first matching pattern wins, so a URL is rewritten at most once.
                break
            }
        }

        findViewById<WebView>(R.id.easyapp_news_popup_activity_content_web_view_content).loadUrl(newUrl)
    }
}
