/*
 * Drives the page's card reader calls against a USB reader registered with UsbManager and a card
 * put into ThaiIdCardSlot. tearDown removes the card before the host stops, so no card is left in
 * the slot for the next test. sendIccCommand(mode, command, data) is how the page queries. Mode 0
 * answers for the ID card: commands 0 and 2 give presence, 1 the reader type, 3 a number, 4 the
 * profile and 5 the photo. Mode 2 reports presence at 1000 and opens and closes progress dialogs
 * at 1001 to 1004. Every other pair answers an error string.
 */
package com.cylatra.easyapp.android.webview

import com.cylatra.easyapp.android.AppHost
import com.cylatra.easyapp.android.R
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Bridge, the USB card reader (the reader stand-in, holding the card ThaiIdCardSlot gives):
 * ID card mode with its read pushed to the page and the page's reader commands; SIM mode as far
 * as the SIM library allows (its jar, an encrypted raw resource, is absent).
 */
@RunWith(RobolectricTestRunner::class)
class BridgeReaderTest {

    /**
     * A fresh folder for each test: insertCard writes the portrait JPEG there, and the card's
     * Photo entry points at that file.
     */
    @get:Rule
    val folder = TemporaryFolder()

    @Before
    fun setUp() {
        AppHost.start()
    }

    @After
    fun tearDown() {
        Reader.removeCard()
        AppHost.stop()
    }

    @Test
    fun idCardReadIsHandedToThePageAndAnswersItsCommands() {
        Reader.attach()
        Reader.insertCard(folder.root)
        val activity = Web.open()
        val bridge = Web.bridge(activity)

        bridge.enableIdCardReader()
        // The read is given up to 15 seconds; it counts as done once the text handed to the page
        // begins with the success flag as the JSON object's first member.
        AppHost.waitUntil(15_000) { Web.handedBack(activity)?.startsWith("{\"success\":true") == true }
        val read = JSONObject(Web.handedBack(activity)!!).getJSONObject("data")
        val profile = read.getString("profile")
        // The fields are separated by '#'; the doubled '#' is an empty field between the first and
        // last names.
        assertTrue(profile, profile.startsWith("000000#1101700203450#นาย#สมชาย##ใจดี#Mr.#Somchai##Jaidee#05-01-2533#1#"))
        // Only checks that the photo decodes as a bitmap, not what it shows.
        assertTrue(Pictures.decode(read.getString("photo")) != null)

        // the page asks the reader
        assertEquals("Presented", bridge.sendIccCommand(0, 0, ""))
        assertEquals("CCID", bridge.sendIccCommand(0, 1, ""))
        assertEquals("Presented", bridge.sendIccCommand(0, 2, ""))
        assertEquals("100", bridge.sendIccCommand(0, 3, ""))
        // The profile from command 4 has an extra field before the read's own fields, so only its
        // start is compared.
        assertTrue(bridge.sendIccCommand(0, 4, "")!!.startsWith("0000#000000#1101700203450#นาย#สมชาย#"))
        // Command 5 answers the same Base64 photo text that the read pushed to the page.
        assertEquals(read.getString("photo"), bridge.sendIccCommand(0, 5, ""))
        assertEquals("ERROR! unknown command", bridge.sendIccCommand(0, 6, ""))
        // An unknown command in mode 1 adds the mode and command in brackets; in mode 0 it does
        // not.
        assertEquals("ERROR! unknown command[1, 0]", bridge.sendIccCommand(1, 0, ""))

        // the card taken out
        Reader.removeCard()
        // The removal is seen only later, so the test polls command 2 for up to five seconds until
        // it answers Absent.
        AppHost.waitUntil(5_000) { bridge.sendIccCommand(0, 2, "") == "Absent" }
    }

    @Test
    fun withoutAReaderThePageGetsDefaults() {
        val activity = Web.open()
        val bridge = Web.bridge(activity)
        // This is enableCardReader, not the ID or SIM variant; with no reader attached, the
        // answers below are its defaults.
        bridge.enableCardReader()
        AppHost.waitUntil { true }

        assertEquals("Absent", bridge.sendIccCommand(0, 0, ""))
        assertEquals("Unknown", bridge.sendIccCommand(0, 1, ""))
        // Without a reader, even the profile command counts as unknown.
        assertEquals("ERROR! unknown command", bridge.sendIccCommand(0, 4, ""))
        // With no reader, mode 2 answers Absent, where with a card inserted it answers "Card
        // presented".
        assertEquals("Absent", bridge.sendIccCommand(2, 1000, ""))
        // Reading or writing the SIM without a reader gives empty text.
        assertEquals("", bridge.readSimCard())
        assertEquals("", bridge.writeSimCard("1921931399327|||..."))
    }

    @Test
    fun simModeCommandsShowTheirProgressAndStopAtTheSimLibrary() {
        Reader.attach()
        Reader.insertCard(folder.root)
        val activity = Web.open()
        val bridge = Web.bridge(activity)

        bridge.enableSimCardReader()
        AppHost.waitUntil { true }
        assertEquals("Card presented", bridge.sendIccCommand(2, 1000, ""))

        // reading the SIM: a progress dialog from start (1003) to end (1004)
        assertEquals("OK", bridge.sendIccCommand(2, 1003, ""))
        // The dialog appears through posted work, so the test polls for it. The instance is kept
        // so it can be told apart from the writing dialog later.
        AppHost.waitUntil { activity.loadingDialog?.isShowing == true }
        val reading = activity.loadingDialog!!
        assertEquals(activity.getString(R.string.easyapp_reading_sim_loading), org.robolectric.Shadows.shadowOf(reading).message)
        assertEquals("OK", bridge.sendIccCommand(2, 1004, ""))
        // After 1004 the reading dialog is already closed; the test makes no wait here, unlike
        // after 1002 below.
        assertFalse(reading.isShowing)

        // writing the SIM (perso): the same from 1001 to 1002
        assertEquals("OK", bridge.sendIccCommand(2, 1001, ""))
        // A different dialog object must be showing, not the reading dialog shown again.
        AppHost.waitUntil { activity.loadingDialog !== reading && activity.loadingDialog?.isShowing == true }
        val writing = activity.loadingDialog!!
        assertEquals("OK", bridge.sendIccCommand(2, 1002, ""))
        AppHost.waitUntil { !writing.isShowing }

        // 1005 is one past the last command this mode accepts here.
        assertEquals("ERROR! unknown command", bridge.sendIccCommand(2, 1005, ""))
    }
}
