/*
 * The news content screen for web page items. prepare configures the WebView once, before
 * updateContent loads the info URL into it. The custom client keeps link navigation inside that
 * WebView. Download does nothing, and share sends the URL as text.
 */
package com.cylatra.easyapp.android.ui.news.content

import android.content.Intent
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.LayoutRes
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.vo.rest.news.CommunicationNews

/**
 * Shows a web page news item: the news' info URL is opened in a WebView, and links tapped in the
 * page open in the same WebView.
 */
internal class NewsWebContentActivity : NewsContentActivity() {

    private val customWebViewClient = object : WebViewClient() {
        // Returning true tells the WebView the app handled the URL, which is then loaded
        // explicitly in the same view; for a null URL, false leaves it to the WebView.
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            if (url == null) return false
            findViewById<WebView>(R.id.easyapp_news_popup_activity_content_web_view_content).loadUrl(url)
            return true
        }
    }

    @LayoutRes
    override fun setupLayoutView(): Int {
        return R.layout.easyapp_news_popup_activity_web_content
    }

    override fun prepare() {
        // Base setup runs first; the WebView lookup needs the layout to be set already.
        super.prepare()
        findViewById<WebView>(R.id.easyapp_news_popup_activity_content_web_view_content).run {
            // JavaScript and DOM storage let pages that rely on scripts and local storage work.
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            // Together with useWideViewPort, the page is laid out at its own viewport width and
            // zoomed out to fit the screen.
            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true
            webViewClient = customWebViewClient
            webChromeClient = WebChromeClient()
        }
    }

    override fun updateContent(communicationNews: CommunicationNews?) {
        // Without a URL the WebView keeps whatever it showed before.
        communicationNews?.info?.let {
            findViewById<WebView>(R.id.easyapp_news_popup_activity_content_web_view_content).loadUrl(it)
        }
    }

    override fun onDownloadButtonClick() {
        // A web page has no file to download.
    }

    override fun onShareButtonClick() {
        // Without a URL the click does nothing; otherwise the chooser offers the URL as plain
        // text.
        communicationNews?.info?.let { url ->
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.easyapp_news_popup_share_title))
            shareIntent.putExtra(Intent.EXTRA_TEXT, url)
            shareIntent.type = "text/plain"
            startActivity(Intent.createChooser(shareIntent, getString(R.string.easyapp_news_popup_share_title)))
        }
    }
}
