/*
 * Opens the printer screen with an intent asking for direct printing, clicks its print button, and
 * checks what reaches a raw socket server or the error dialog. open puts the HTML into the
 * HtmlDocument singleton, builds the screen and gives its page WebViews a fixed frame. Printer
 * listens at port 9100 on a random loopback address and keeps each connection's bytes as one job.
 * The screen finishing marks the end of printing, after which the server is closed and the jobs
 * are counted against the document's pages.
 */
package com.cylatra.easyapp.android.library

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.cylatra.easyapp.android.AppHost
import com.cylatra.easyapp.android.R
import com.cylatra.library.mychannel.instantprinter.HtmlDocument
import com.cylatra.library.mychannel.instantprinter.InstantPrinterActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import java.net.InetAddress
import java.net.ServerSocket
import java.util.Collections
import kotlin.concurrent.thread
import kotlin.random.Random

/**
 * The library's instant printer (InstantPrinterActivity), opened from its intent as
 * WebViewMiddleman.printViaNetwork builds it: an HTML document split into pages at "<hr>", each
 * page sent as a PDF to the network printer (port 9100, on a loopback address the test listens on).
 */
@RunWith(RobolectricTestRunner::class)
class InstantPrinterTest {

    /**
     * One <hr> splits this document into two pages, so two jobs are expected.
     */
    private val document = "<html><body><h1>ใบเสร็จ</h1><p>0861000011</p><hr><p>หน้า 2</p></body></html>"

    @Before
    fun setUp() {
        AppHost.start()
    }

    @After
    fun tearDown() = AppHost.stop()

    @Test
    fun documentPagesArePrintedOnTheNetworkPrinter() {
        val printer = Printer()
        val screen = open(printer.address)

        screen.findViewById<View>(R.id.my_channel_library__instant_printer_fab).performClick()
        AppHost.waitUntil(15_000) { screen.isFinishing }

        // Closing ends the accept loop. jobs is a synchronized list because the server thread adds
        // to it while this thread reads it.
        printer.close()
        assertEquals(2, printer.jobs.size)
        // Every job must begin with the PDF header bytes.
        printer.jobs.forEach { assertEquals("%PDF", String(it.copyOf(4))) }
    }

    @Test
    fun everyPageOfALongerDocumentIsPrinted() {
        val printer = Printer()
        // Two <hr> make three pages and therefore three jobs.
        val screen = open(printer.address, "<p>1</p><hr><p>2</p><hr><p>3</p>")
        screen.findViewById<View>(R.id.my_channel_library__instant_printer_fab).performClick()
        AppHost.waitUntil(15_000) { screen.isFinishing }
        printer.close()
        assertEquals(3, printer.jobs.size)
    }

    @Test
    fun noPrinterAtTheAddressIsReported() {
        // A fresh random address has nothing listening on port 9100, so the connection fails.
        val screen = open(Printer.freeAddress())
        screen.findViewById<View>(R.id.my_channel_library__instant_printer_fab).performClick()
        AppHost.waitUntil(15_000) { ShadowDialog.getLatestDialog() is AlertDialog }
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text
        assertEquals(screen.getString(R.string.my_channel_library_not_found_printer_message_dialog), message.toString())
        // On failure, the not-found message is shown in an AlertDialog and the screen stays open
        // for another try.
        assertTrue(!screen.isFinishing)
    }

    private fun open(address: String, html: String = document): InstantPrinterActivity {
        // The page content is read from HtmlDocument's base64 field, set here to the HTML as it
        // is. The html_document extra is passed empty.
        HtmlDocument.getInstance().base64 = html
        val intent = Intent(RuntimeEnvironment.getApplication(), InstantPrinterActivity::class.java)
            .putExtra("ip_printer", address)
            .putExtra("html_document", "")
            .putExtra("orientation", "1")
            .putExtra("flag_direct_printer", true)
        val screen = Robolectric.buildActivity(InstantPrinterActivity::class.java, intent).setup().get()
        // Robolectric renders no web content: the page views get a page's size as the renderer gives it
        // them (WebView's provider sets the frame through WebView.PrivateAccess)
        val pages = screen.findViewById<ViewGroup>(R.id.my_channel_library__instant_printer_webview_place_holder)
        // Every child of the placeholder is a page WebView, and each gets the same 576×800 frame.
        for (i in 0 until pages.childCount) (pages.getChildAt(i) as WebView).PrivateAccess().super_setFrame(0, 0, 576, 800)
        return screen
    }

    /** A raw (port 9100) network printer on a loopback address of its own; keeps each job's bytes. */
    private class Printer {
        val address = freeAddress()
        val jobs: MutableList<ByteArray> = Collections.synchronizedList(ArrayList())
        /**
         * The backlog is 10 pending connections. Binding to one loopback address only lets several
         * runs on different random addresses each use port 9100.
         */
        private val server = ServerSocket(9100, 10, InetAddress.getByName(address))

        init {
            // A daemon thread, so one still blocked in accept does not keep the JVM alive.
            thread(isDaemon = true) {
                while (!server.isClosed) {
                    // accept throws once close() is called. runCatching turns that into null, and
                    // the loop ends.
                    val job = runCatching { server.accept() }.getOrNull() ?: break
                    // readBytes reads until the sender closes its side, so one connection is one
                    // job; use then closes the socket.
                    job.use { jobs.add(it.getInputStream().readBytes()) }
                }
            }
        }

        fun close() = server.close()

        companion object {
            /** A loopback address (127.x.y.z) nothing listens on, so runs side by side don't meet. */
            fun freeAddress() = "127.${Random.nextInt(1, 255)}.${Random.nextInt(0, 255)}.${Random.nextInt(1, 255)}"
        }
    }
}
