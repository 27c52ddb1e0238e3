/*
 * The news content screen for PDF items. updateContent starts a plain thread that downloads the
 * PDF to a fixed cache file and renders every page to a bitmap. It then switches to the UI thread
 * to hide the progress bar and either show the error dialog or replace the page views. The
 * download button hands the same URL to the download helper, and the share button sends it as
 * text.
 */
package com.cylatra.easyapp.android.ui.news.content

import android.app.DownloadManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.annotation.LayoutRes
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.util.FileDownloadUtility
import com.cylatra.easyapp.android.vo.rest.news.CommunicationNews
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import org.koin.android.ext.android.inject
import timber.log.Timber

/**
 * Shows a PDF news item: the file at the news' info URL is fetched into the cache and each page is
 * drawn with PdfRenderer, one image per page, to the screen's width.
 */
internal class NewsPdfContentActivity : NewsContentActivity() {

    /**
     * Resolved by Koin on first use, not when the activity is created.
     */
    private val fileDownloadUtility: FileDownloadUtility by inject()

    /**
     * Lazy so the lookup happens on first use, after the layout has been set.
     */
    private val layoutPages: LinearLayout by lazy {
        findViewById<LinearLayout>(R.id.easyapp_news_popup_activity_content_layout_pdf_pages)
    }
    private val progressBar: ProgressBar by lazy {
        findViewById<ProgressBar>(R.id.easyapp_news_popup_activity_content_progress_bar)
    }

    @LayoutRes
    override fun setupLayoutView(): Int {
        return R.layout.easyapp_news_popup_activity_pdf_content
    }

    override fun updateContent(communicationNews: CommunicationNews?) {
        val url = communicationNews?.info
        // Without a URL only the progress bar is hidden; nothing is loaded and no error is shown.
        if (url.isNullOrEmpty()) {
            progressBar.visibility = View.GONE
            return
        }
        progressBar.visibility = View.VISIBLE
        // Read on the main thread before the worker starts; every page is rendered at this width.
        val pageWidth = resources.displayMetrics.widthPixels
        // The fetch and the drawing run off the main thread; the pages are added on it.
        Thread {
            val pages: List<Bitmap>? = try {
                // Any exception from fetching or rendering, including a non-2xx status, becomes
                // null and leads to the error dialog.
                renderPages(fetchPdf(url), pageWidth)
            } catch (e: Exception) {
                Timber.e(e, "Cannot show PDF news")
                null
            }
            runOnUiThread {
                // The activity may have closed while the worker ran; its views are then left
                // untouched.
                if (isFinishing || isDestroyed) return@runOnUiThread
                progressBar.visibility = View.GONE
                if (pages == null) {
                    showDefaultErrorDialog()
                } else {
                    showPages(pages)
                }
            }
        }.start()
    }

    override fun onDownloadButtonClick() {
        // Without a URL the click does nothing.
        val url = communicationNews?.info ?: return
        val uri = Uri.parse(url)
        // The file name is the URL's last path segment, e.g. a URL ending in /files/report.pdf?v=2
        // saves as report.pdf.
        fileDownloadUtility.downloadFile(
            uri,
            directory = Environment.DIRECTORY_DOWNLOADS,
            fileName = uri.lastPathSegment,
            visibility = DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
        )
        // Shown right after the request is handed over, not when the download finishes.
        Toast.makeText(this, R.string.easyapp_news_popup_downloading, Toast.LENGTH_SHORT).show()
    }

    override fun onShareButtonClick() {
        communicationNews?.info?.let { url ->
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.easyapp_news_popup_share_title))
            shareIntent.putExtra(Intent.EXTRA_TEXT, url)
            shareIntent.type = "text/plain"
            // A chooser lets the user pick the target app each time.
            startActivity(Intent.createChooser(shareIntent, getString(R.string.easyapp_news_popup_share_title)))
        }
    }

    /**
     * Saves the PDF as cache/news_pdf/content.pdf, replacing the one of the previous item.
     */
    private fun fetchPdf(url: String): File {
        // mkdirs creates the directory on the first fetch and just returns false when it already
        // exists.
        val directory = File(cacheDir, "news_pdf").apply { mkdirs() }
        val file = File(directory, "content.pdf")
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            // HttpURLConnection follows redirects only within the same protocol, not from http to
            // https.
            connection.instanceFollowRedirects = true
            // Reading responseCode sends the request; e.g. a 404 throws an IOException that
            // updateContent catches.
            if (connection.responseCode !in 200..299) {
                throw IOException("HTTP ${connection.responseCode} for $url")
            }
            // use closes both streams even if the copy throws, and the finally block then releases
            // the connection.
            connection.inputStream.use { input ->
                file.outputStream().use { output -> input.copyTo(output) }
            }
        } finally {
            connection.disconnect()
        }
        return file
    }

    /**
     * Each page keeps its aspect ratio at the given width, e.g. an A4 page 1080 px wide is 1527 px
     * high, on a white background.
     */
    private fun renderPages(file: File, pageWidth: Int): List<Bitmap> {
        val pages = ArrayList<Bitmap>()
        val descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        // PdfRenderer closes the descriptor when it is closed.
        val renderer = PdfRenderer(descriptor)
        try {
            // PdfRenderer allows only one open page at a time, so each page is closed before the
            // next is opened.
            for (index in 0 until renderer.pageCount) {
                val page = renderer.openPage(index)
                try {
                    // The multiplication comes first so the Int division does not lose precision;
                    // a 612x792 page at width 1080 gives 1080 * 792 / 612 = 1397 after truncation.
                    val pageHeight = pageWidth * page.height / page.width
                    val bitmap = Bitmap.createBitmap(pageWidth, pageHeight, Bitmap.Config.ARGB_8888)
                    // Filled white first, because rendering leaves transparent the areas where the
                    // page draws nothing.
                    bitmap.eraseColor(Color.WHITE)
                    // A null clip and a null transform scale the page to fill the whole bitmap.
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                    pages.add(bitmap)
                } finally {
                    page.close()
                }
            }
        } finally {
            renderer.close()
        }
        return pages
    }

    private fun showPages(pages: List<Bitmap>) {
        // Clears pages from an earlier update before the new ones are added.
        layoutPages.removeAllViews()
        pages.forEach { page ->
            val imageView = ImageView(this).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                // With a wrap_content height, adjustViewBounds makes each image take its bitmap's
                // aspect ratio at full width.
                adjustViewBounds = true
                setImageBitmap(page)
            }
            layoutPages.addView(imageView)
        }
    }
}
