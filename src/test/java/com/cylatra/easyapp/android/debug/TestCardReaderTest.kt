/*
 * Runs the debug card reader screen against the Reader helper and reads what the screen logged
 * under the Check tag through ShadowLog. ShadowLog is cleared in setUp and again between the
 * ID-card and SIM parts, so each check sees only events logged since then. tearDown takes the card
 * out before the host stops, so the next test starts without one. The TemporaryFolder rule gives
 * insertCard a fresh directory for each test.
 */
package com.cylatra.easyapp.android.debug

import android.view.View
import com.cylatra.easyapp.android.AppHost
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.ui.debug.TestCardReaderActivity
import com.cylatra.easyapp.android.webview.Reader
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/**
 * The debug card reader screen (TestCardReaderActivity): its buttons drive the reader
 * stand-in and it logs each reader event under "Check".
 */
@RunWith(RobolectricTestRunner::class)
class TestCardReaderTest {

    @get:Rule
    val folder = TemporaryFolder()

    @Before
    fun setUp() {
        AppHost.start()
        ShadowLog.clear()
    }

    @After
    fun tearDown() {
        Reader.removeCard()
        AppHost.stop()
    }

    @Test
    fun idCardModeReadsTheCardInTheReader() {
        // The reader is attached and the card inserted before the screen is built, so enabling
        // ID-card mode finds both.
        Reader.attach()
        Reader.insertCard(folder.root)
        val screen = Robolectric.buildActivity(TestCardReaderActivity::class.java).setup().get()

        click(screen, R.id.easyapp_activity_test_card_reader_button_enable_id_card)
        // Reading can take a while, so this wait allows up to 15,000 ms.
        AppHost.waitUntil(15_000) { "onCardReadingCompleted" in checks() }
        // Connection, start and full progress must all be logged by the time reading completes;
        // their order is not checked.
        assertTrue(checks().containsAll(listOf("onDeviceConnected", "onCardReadingStarted", "onCardReadingProgressUpdate 100")))

        // SIM mode: the reader is connected again in that mode
        click(screen, R.id.easyapp_activity_test_card_reader_button_disable_id_card)
        // The log is cleared after ID-card mode is disabled, so the wait below sees only the
        // connection that SIM mode makes.
        ShadowLog.clear()
        click(screen, R.id.easyapp_activity_test_card_reader_button_enable_sim_card)
        AppHost.waitUntil { "onDeviceConnected" in checks() }
        click(screen, R.id.easyapp_activity_test_card_reader_button_disable_sim_card)
    }

    @Test
    fun simReadAndWriteWithoutAReaderGiveNothing() {
        val screen = Robolectric.buildActivity(TestCardReaderActivity::class.java).setup().get()
        click(screen, R.id.easyapp_activity_test_card_reader_button_read_sim_card)
        click(screen, R.id.easyapp_activity_test_card_reader_button_write_sim_card)
        // Without a reader, read and write each log their label with an empty value and nothing
        // else, in that order.
        assertEquals(listOf("Read Sim Card : ", "Write Sim Card : "), checks())
    }

    private fun click(screen: TestCardReaderActivity, button: Int) {
        screen.findViewById<View>(button).performClick()
        // A wait whose condition is already true lets the app's pending work run once before the
        // next step.
        AppHost.waitUntil { true }
    }

    /**
     * Messages only, in the order they were logged.
     */
    private fun checks(): List<String> = ShadowLog.getLogsForTag("Check").map { it.msg }
}
