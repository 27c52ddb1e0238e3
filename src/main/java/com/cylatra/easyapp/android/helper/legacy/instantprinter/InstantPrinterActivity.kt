/*
 * Renders an HTML document passed in the launching intent and prints it, either through the
 * Android print framework or by sending PDF data straight to a network printer. The HTML is split
 * on "<hr>" into pages, and each page is loaded into its own invisible WebView inside the
 * placeholder, along with one WebView holding the whole document. When direct printing is flagged
 * and a printer IP is set, each page view is drawn into a bitmap, written as a one-page PDF to
 * external storage, and sent over a socket from a background coroutine. Otherwise the
 * full-document view goes to the system print dialog. A result code of 0 closes the activity; any
 * other code shows a printer-not-found dialog.
 */
package com.cylatra.easyapp.android.helper.legacy.instantprinter

import android.app.ProgressDialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.print.PrintAttributes
import android.print.PrintManager
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.itextpdf.text.Document
import com.itextpdf.text.DocumentException
import com.itextpdf.text.Image
import com.itextpdf.text.pdf.PdfWriter
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.util.BitmapUtility

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.PrintStream
import java.net.ConnectException
import java.net.MalformedURLException
import java.net.Socket
import java.net.UnknownHostException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.android.ext.android.inject

import timber.log.Timber

class InstantPrinterActivity : AppCompatActivity() {
    /**
     * Intent extra keys: the HTML string, an orientation string, the printer IP and a boolean that
     * selects direct socket printing.
     */
    companion object {
        const val HTML_DOCUMENT = "html_document"
        const val ORIENTATION = "orientation"
        const val IP_PRINTER = "ip_printer"
        const val FLAG_DIRECT_PRINTER = "flag_direct_printer"
    }

    /**
     * These lazy lookups resolve on first access, so they must not run before setContentView in
     * onCreate.
     */
    private val toolbar by lazy { findViewById<Toolbar>(R.id.my_channel_library__instant_printer_toolbar) }
    private val webViewPlaceHolder by lazy { findViewById<FrameLayout>(R.id.my_channel_library__instant_printer_webview_place_holder) }
    private val fabPrint by lazy { findViewById<FloatingActionButton>(R.id.my_channel_library__instant_printer_fab) }

    private var htmlDoc: String? = null
    private var orientation: String = ""
    private var ipaddr: String? = null
    private var flagDirectPrinter: Boolean = false

    /**
     * One HTML fragment per page; bitmaps has the same length, and slot i holds the capture of
     * page i once onPrint has filled it.
     */
    private var page: Array<String>? = null
    private var bitmaps: Array<Bitmap?>? = null
    private var bitmap: Bitmap? = null

    /**
     * webView renders the whole document; page 0 goes to webViewPage1, page 1 to webViewPage2, and
     * pages 2 and later to webViewExtraPages in order.
     */
    private var webView: WebView? = null
    private var webViewPage1: WebView? = null
    private var webViewPage2: WebView? = null
    private val webViewExtraPages = mutableListOf<WebView>()

    private val bitmapUtility: BitmapUtility by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_instant_printer)
        // Extras must be read first, because initializeWebView splits htmlDoc while building the
        // views.
        getIntentExtra()
        setupView()
    }

    private fun getIntentExtra() {
        htmlDoc = intent.getStringExtra(HTML_DOCUMENT)
        // The orientation extra is required: a missing one makes the !! throw during onCreate.
        orientation = intent.getStringExtra(ORIENTATION)!!
        ipaddr = intent.getStringExtra(IP_PRINTER)
        flagDirectPrinter = intent.getBooleanExtra(FLAG_DIRECT_PRINTER, false)
    }

    private fun setupView() {
        setupToolbar()
        setupWebView()
        fabPrint.setOnClickListener { onPrint() }
    }

    private fun setupToolbar() {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_left)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    /**
     * Every press re-captures each page view at its current laid-out size. For 3 pages,
     * webViewPage1 fills slot 0, webViewPage2 fills slot 1 and the first extra view fills slot 2.
     */
    private fun onPrint() {
        if (flagDirectPrinter && isIpAddressAvailable()) {
            bitmaps?.let {
                if (it.size >= 1) {
                    webViewPage1?.let { webview ->
                        val bitmap = Bitmap.createBitmap(
                            webview.width,
                            webview.height,
                            Bitmap.Config.ARGB_8888
                        )
                        bitmaps?.set(0, bitmap)
                        webview.draw(Canvas(bitmap))
                    }
                }
            }

            bitmaps?.let {
                // The second page is captured here; any later pages are captured just below.
                if (it.size >= 2 && (page?.size ?: 0) > 1) {
                    webViewPage2?.let { webview ->
                        val bitmap = Bitmap.createBitmap(
                            webview.width,
                            webview.height,
                            Bitmap.Config.ARGB_8888
                        )
                        bitmaps?.set(1, bitmap)
                        webview.draw(Canvas(bitmap))
                    }
                }
            }

            // Extra views start at page 2, so list index 0 maps to bitmap slot 2.
            webViewExtraPages.forEachIndexed { index, webview ->
                val bitmap = Bitmap.createBitmap(
                    webview.width,
                    webview.height,
                    Bitmap.Config.ARGB_8888
                )
                bitmaps?.set(index + 2, bitmap)
                webview.draw(Canvas(bitmap))
            }

            startFilePrinting()
        } else {
            // With no direct flag or no IP, the whole-document view is handed to the system print
            // service instead.
            this@InstantPrinterActivity.createWebPrintJob(webView)
        }
    }

    private fun setupWebView() {
        // The null check keeps the views from being built a second time.
        if (null == webView) {
            initializeWebView()
        }
    }

    private fun initializeWebView() {
        webView = WebView(this)
        webView?.also {
            it.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            setupWebViewSettings()

            // For example "<p>A</p><hr><p>B</p><hr>" splits into "<p>A</p>", "<p>B</p>" and "",
            // and dropLastWhile removes the trailing empty piece, giving 2 pages; empty pieces in
            // the middle are kept, and only the exact text "<hr>" splits.
            page = htmlDoc?.split(Regex("<hr>"))?.dropLastWhile { s -> s.isEmpty() }?.toTypedArray()
            Timber.d("initializeWebView with page size : ${page?.size?.toString()}")
            // All slots stay null until onPrint draws the page views.
            bitmaps = arrayOfNulls(page?.size ?: 0)

            it.loadDataWithBaseURL(null, htmlDoc, "text/html", "UTF-8", null)
        }

        webViewPage1 = WebView(this).also {
            it.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Page 0 is read with !!, so htmlDoc must be present and must yield at least one
            // fragment, or this throws.
            it.loadDataWithBaseURL(null, this.page!![0], "text/html", "UTF-8", null)
            // INVISIBLE rather than GONE keeps the view in layout, so it has a width and height to
            // draw from in onPrint.
            it.visibility = View.INVISIBLE

            webViewPlaceHolder.addView(it)
        }

        if ((page?.size ?: 0) > 1) {
            webViewPage2 = WebView(this).also {
                it.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                it.loadDataWithBaseURL(null, this.page!![1], "text/html", "UTF-8", null)
                it.visibility = View.INVISIBLE

                webViewPlaceHolder.addView(it)
            }
        }

        for (index in 2 until (page?.size ?: 0)) {
            webViewExtraPages.add(WebView(this).also {
                it.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                it.loadDataWithBaseURL(null, this.page!![index], "text/html", "UTF-8", null)
                it.visibility = View.INVISIBLE

                webViewPlaceHolder.addView(it)
            })
        }

        // The full-document view is added last, so in the FrameLayout it is drawn above the hidden
        // page views.
        webView?.let {
            webViewPlaceHolder.addView(it)
        }
    }

    /**
     * These settings, and the client that triggers captureScreen, apply only to the full-document
     * view; the page views keep WebView defaults.
     */
    private fun setupWebViewSettings() {
        webView?.apply {
            settings.apply {
                javaScriptEnabled = true
                setSupportZoom(true)
                builtInZoomControls = false
                loadsImagesAutomatically = true
                domStorageEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
                loadsImagesAutomatically = true
                domStorageEnabled = true
            }

            // A scale of 0 leaves the initial zoom to the WebView's default.
            setInitialScale(0)
            scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
            isScrollbarFadingEnabled = true
            webViewClient = this@InstantPrinterActivity.webViewClient
        }
    }

    /**
     * Start file printing with coroutine
     */
    private fun startFilePrinting() {
        // GlobalScope is not tied to the activity, so the job keeps running after the activity is
        // destroyed.
        GlobalScope.launch {
            val context = this@InstantPrinterActivity
            val loadingDialog = showPrinting(context)
            // The arrays are copied so later presses don't change the pages being sent; if any
            // input is null, the result is 0 and the activity simply finishes.
            val result = if (page != null && bitmaps != null && ipaddr != null) {
                printFile(
                    page = page?.copyOf() ?: arrayOf(),
                    bitmap = bitmaps?.copyOf() ?: arrayOf(),
                    ipAddress = ipaddr ?: ""
                )
            } else 0

            finishPrinting(result, loadingDialog)
        }
    }

    /**
     * ProgressDialog is a UI object, so it is created and shown on the main dispatcher.
     */
    private suspend fun showPrinting(context: Context): ProgressDialog {
        return withContext(Dispatchers.Main) {
            ProgressDialog(context).apply {
                setMessage("กำลังพิมพ์ กรุณารอ...")
                setTitle("Sample Store")
                setCanceledOnTouchOutside(false)
                isIndeterminate = true
                show()
            }
        }
    }

    /**
     * Each page in turn becomes a PDF file whose bytes are sent over a new socket to port 9100.
     * The result is 0 on success or the first error: -1001 for a PDF that was not created
     * (including a null bitmap), -1002 for a missing file, -1003 for a refused connection, -1004
     * for an unresolved host and -1005 for other I/O failures.
     */
    private suspend fun printFile(
        page: Array<String>,
        bitmap: Array<Bitmap?>,
        ipAddress: String,
        port: Int = 9100
    ) = withContext(Dispatchers.IO) {
        var error = 0

        for (p in page.indices) {
            // Socket errors are caught without breaking, so this check at the top of the next pass
            // is what stops the loop.
            if (error != 0) {
                break
            }

            val filePath = createFile(p)
            val filePdfCreated = createTempPdf(bitmap[p], filePath)

            if (filePdfCreated == false) {
                error = -1001
                break
            }

            val file = File(filePath)
            if (file.exists().not()) {
                error = -1002
                break
            }

            try {
                //  Reading the file
                val fileInputStream = FileInputStream(file)
                val byteData = ByteArray(file.length().toInt())
                fileInputStream.read(byteData)
                fileInputStream.close()

                //  Sending file data to the printer
                val sock = Socket(ipAddress, port)
                val printStream = PrintStream(sock.getOutputStream())
                printStream.write(byteData)

                //  Cleanup
                printStream.close()
                sock.close()
            } catch (e: ConnectException) {
                e.printStackTrace()
                error = -1003
            } catch (e: UnknownHostException) {
                error = -1004
                e.printStackTrace()
            } catch (e: IOException) {
                error = -1005
                e.printStackTrace()
            }
        }

        error
    }

    /**
     * The dialog is dismissed first, then a result of 0 closes the activity and anything else
     * reports the printer as not found.
     */
    private suspend fun finishPrinting(result: Int, dialog: ProgressDialog) {
        withContext(Dispatchers.Main) {
            if (dialog.isShowing) {
                dialog.dismiss()
            }

            if (result == 0) {
                finish()
            } else {
                showNotFoundNetworkPrinterDialog()
            }
        }
    }

    private fun showNotFoundNetworkPrinterDialog() {
        AlertDialog.Builder(this)
            .setMessage(R.string.my_channel_library_not_found_printer_message_dialog)
            .setPositiveButton(R.string.my_channel_library_close, null).show()
    }

    private val webViewClient: WebViewClient = object : WebViewClient() {
        // Only the full-document view uses this client, so a capture is scheduled once that view
        // finishes loading and an IP is set.
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(webView, url)

            if (isIpAddressAvailable()) {
                captureScreen()
            }
        }
    }

    /**
     * Writes one image page with zero margins at the document's default page size, which is A4 in
     * iText (595pt wide). For a 1190px-wide image, resolution is 595/1190 = 0.5 and the scale is
     * 49 percent, so the image is drawn about 583pt wide, 98% of the page width. Any caught
     * failure returns false, which printFile reports as -1001.
     */
    private fun createTempPdf(original: Bitmap?, file: String): Boolean {
        if (original == null) {
            return false
        }

        try {
            val document = Document()
            document.setMargins(0F, 0F, 0F, 0F)
            PdfWriter.getInstance(document, FileOutputStream(file))
            document.open()

            val stream = ByteArrayOutputStream()
            // "2" marks a landscape page, which is rotated before printing
            val bitmap = if ("2" == orientation) {
                // The scaling below is computed from the width of the rotated image.
                bitmapUtility.rotate(original, 90)
            } else {
                original
            }
            // PNG is lossless, so the quality value of 100 has no effect on it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)

            val image = Image.getInstance(stream.toByteArray())
            val resolution =
                (document.pageSize.width - document.leftMargin() - document.rightMargin() - 0) / image.width
            val scale = resolution * 98
            image.scalePercent(scale)

            document.add(image)
            document.close()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return false
        } catch (e: DocumentException) {
            e.printStackTrace()
            return false
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            return false
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        }

        return true
    }

    @Suppress("DEPRECATION")
    private fun createWebPrintJob(webView: WebView?) {
        // The print framework exists only from KitKat on; on earlier versions nothing happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView?.run {
                createPrintJob().also { printManager ->
                    val printAdapter = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // From Lollipop on the adapter takes a document name; before that the
                        // deprecated no-argument form is used.
                        webView?.createPrintDocumentAdapter("${getString(R.string.app_name)} Document")
                    } else {
                        webView?.createPrintDocumentAdapter()
                    }

                    // Nothing is printed when no PrintManager or adapter could be obtained.
                    if (printManager != null && printAdapter != null) {
                        val printJob = printManager.print(
                            "${getString(R.string.app_name)} Document", printAdapter,
                            PrintAttributes.Builder().build()
                        )
                        printManager.printJobs.add(printJob)
                    }
                }
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    private fun WebView.createPrintJob(): PrintManager? {
        // The print service is looked up through the activity context.
        return this@InstantPrinterActivity.getSystemService(Context.PRINT_SERVICE) as PrintManager?
    }

    private fun captureScreen() {
        // The no-argument Handler posts to the looper of the calling thread; the full-document
        // view is drawn into bitmap 1500 ms later, at its size at that moment.
        Handler().postDelayed({
            bitmap = Bitmap.createBitmap(
                webView!!.width,
                webView!!.height,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap!!)
            webView!!.draw(canvas)
        }, 1500)
    }

    private fun createFile(pos: Int): String {
        // Files are named by page index in the external storage root, so page 0 always writes
        // "_html_view0.pdf" and each print overwrites the last one.
        return File(Environment.getExternalStorageDirectory(), "_html_view$pos.pdf").absolutePath
    }

    private fun isIpAddressAvailable(): Boolean {
        // A null or empty IP counts as unavailable; any other string, including whitespace, counts
        // as available.
        return ipaddr != null && ipaddr!!.isNotEmpty()
    }
}
