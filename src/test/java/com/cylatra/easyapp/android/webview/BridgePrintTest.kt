/*
 * Checks the page's slip printing through the bridge: printSlip takes Base64 text and should put
 * pages on the bonded Bluetooth printer, while the other print calls print nothing. Setup grants
 * BLUETOOTH_CONNECT and empties PRINTED, and tearDown empties it again, so pages never carry from
 * one test into the next.
 */
package com.cylatra.easyapp.android.webview

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.util.Base64
import com.bixolon.printer.BixolonPrinter
import com.cylatra.easyapp.android.AppHost
import com.cylatra.easyapp.android.auth.AuthKit
import com.peltezo.printing.ThaiCharFormat
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothDevice

/** Bridge, printing: a slip on the paired Bluetooth printer (the Bixolon stand-in). */
@RunWith(RobolectricTestRunner::class)
class BridgePrintTest {

    /**
     * Each of these three lines is looked for separately in the printed text.
     */
    private val slip = "ใบเสร็จรับเงิน\nเบอร์ 0861000011\nยอดชำระ 49.00 บาท"

    @Before
    fun setUp() {
        AppHost.start()
        shadowOf(AuthKit.app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        BixolonPrinter.PRINTED.clear()
    }

    @After
    fun tearDown() {
        BixolonPrinter.PRINTED.clear()
        AppHost.stop()
    }

    @Test
    fun slipPrintsOnThePairedPrinter() {
        val printer = ShadowBluetoothDevice.newInstance("00:15:0E:E6:25:3A")
        shadowOf(printer).setName("SPP-R300 #3")
        // The bonded set holds only this device, so the address check below shows the slip went to
        // it.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(setOf(printer))
        val activity = Web.open()
        // The condition is always true, so nothing in particular is awaited here.
        AppHost.waitUntil { true }

        // toByteArray encodes as UTF-8, so the Thai text travels as UTF-8 bytes inside the Base64.
        Web.bridge(activity).printSlip(Base64.encodeToString(slip.toByteArray(), Base64.DEFAULT))
        AppHost.waitUntil { BixolonPrinter.PRINTED.isNotEmpty() }

        // All text items of all printed pages, in order and joined by newlines; items without text
        // are skipped.
        val printed = BixolonPrinter.PRINTED.flatMap { page -> page.items.mapNotNull { it.text } }.joinToString("\n")
        // each line as the printer takes Thai text: its base characters on a row of their own
        slip.lines().forEach { assertTrue(printed, printed.contains(ThaiCharFormat.getLines(it)[2])) }
        // first() is the earliest printed page.
        assertEquals("00:15:0E:E6:25:3A", BixolonPrinter.PRINTED.first().address)
    }

    @Test
    fun withoutAPairedPrinterOrByNetworkNothingPrints() {
        val activity = Web.open()
        val bridge = Web.bridge(activity)
        // With no bonded device, this call must print nothing.
        bridge.printSlip(Base64.encodeToString(slip.toByteArray(), Base64.DEFAULT))
        // the network print calls and the printer check are left without an action in the code
        bridge.printToNetwork("<html><body>slip</body></html>")
        bridge.printToNetworkOrientation("<html><body>slip</body></html>", "2")
        assertFalse(bridge.isPrinterConnected())
        AppHost.waitUntil { true }
        assertTrue(BixolonPrinter.PRINTED.isEmpty())
        // No screen was started by any of these calls.
        assertNull(shadowOf(AuthKit.app).nextStartedActivity)
    }
}
