/*
 * Gives a debug screen whose six buttons drive a CardReaderManager by hand: enabling ID-card or
 * SIM mode, stopping it, and sending two numbered commands. Results and reader events go to Logcat
 * under the tag "Check". onCreate wires the buttons first, then initializes the manager with this
 * activity and attaches the status listener. The manager is released in onDestroy. Both enable
 * paths call connect before a mode check, and both disable buttons call the same stop.
 */
package com.cylatra.easyapp.android.ui.debug

import android.os.Bundle
import android.util.Log
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity

import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.helper.reader.CardReaderManager
import com.cylatra.easyapp.android.ui.reuseable.kyc.CardReaderStatusListenerAdapter
import com.cylatra.easyapp.android.vo.ui.pi.card.IdCardResult

class TestCardReaderActivity : AppCompatActivity() {

    /**
     * Created with the activity but only usable after setupCardReader runs initialize; clicks are
     * handled only after onCreate returns, so that order holds.
     */
    private val cardReaderManager = CardReaderManager()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.easyapp_activity_test_card_reader)

        findViewById<Button>(R.id.easyapp_activity_test_card_reader_button_enable_id_card)
            .setOnClickListener {
                enableIdCardReader()
            }
        findViewById<Button>(R.id.easyapp_activity_test_card_reader_button_disable_id_card)
            .setOnClickListener {
                disableIdCardReader()
            }
        findViewById<Button>(R.id.easyapp_activity_test_card_reader_button_enable_sim_card)
            .setOnClickListener {
                enableSimReader()
            }

        findViewById<Button>(R.id.easyapp_activity_test_card_reader_button_disable_sim_card)
            .setOnClickListener {
                disableSimReader()
            }

        findViewById<Button>(R.id.easyapp_activity_test_card_reader_button_read_sim_card)
            .setOnClickListener {
                // Logs the reply of readSimCard, which is an empty string when the manager
                // returned null.
                Log.e("Check", "Read Sim Card : " + readSimCard())
            }

        findViewById<Button>(R.id.easyapp_activity_test_card_reader_button_write_sim_card)
            .setOnClickListener {
                Log.e("Check", "Write Sim Card : " + writeSimCard())
            }

        // Runs after all click listeners are set, still within onCreate.
        setupCardReader()
    }

    override fun onDestroy() {
        super.onDestroy()
        // super.onDestroy runs first, then the reader is released.
        destroy()
    }

    private fun setupCardReader() {
        cardReaderManager.initialize(this, false)
        // statusListener is declared further down, but property initializers run at construction,
        // so it is already set when onCreate calls this.
        cardReaderManager.setStatusListener(statusListener)
    }

    fun enableIdCardReader() {
        // connect runs before the ID-card mode check; enableSimReader keeps the same two-step
        // order.
        cardReaderManager.connect()
        cardReaderManager.checkIdCardModeAvailability()
    }

    fun disableIdCardReader() {
        // stop is the shared way out of either mode, so this and disableSimReader do the same
        // thing.
        cardReaderManager.stop()
    }

    fun enableSimReader() {
        cardReaderManager.connect()
        cardReaderManager.checkSimCardModeAvailability()
    }

    fun disableSimReader() {
        cardReaderManager.stop()
    }

    fun readSimCard(): String {
        // Sends command 4 with an empty payload; a null reply becomes an empty string, so callers
        // always get a String.
        return cardReaderManager.executeCommand(4, "") ?: ""
    }

    fun writeSimCard(): String {
        // A fixed test payload of fields joined by the literal separator |||; the dollar signs are
        // escaped so Kotlin does not read them as string templates.
        val mockJson = "1921931399327|||FhAZABUQDQ4RGRAJGQ8aHRoaEBEBABEaEAwaGBgLBAwygakIyMZs7o4ugF6rV7wiAyiAc0XRDa9QhTViTSx88zbYAav490BfcD235dpAuotDrz1/Ax5N/WBEp4+SJaNpO6YAk4cn9Zc2BVrrr6+iWqf0VDmAvWf5pP/l+sSCmb24qrLlYw3HFu7cSzjfbmwkrc9mczLcVXKzmECKQDvtXuvVyirKvFDaHbwCxYMpGwuKFOxQQi+Buyq3xgO43OecDRLgPFdMJ+0HOENqQVqWoMh+zHBLjMv8r8khXIhr6A9hWH9vtiFNoJgyjyNi/FnDaL4ISm8AQ5RDy1LbpXVUFkrSYE4ZzFMdyNgTY4e8U0HA6iLOn/NTU9EG3o3n5uF2lGdm/tdqJS7+1S/EsDW8kiISoE8eEvHLBvbOKMcw+4Z2IyuKiF6jRlsJ4/Wvtt/q92ye1CJJBGXFeZwM0HDFlv1B2IyMjykNu9GS2Q==|||\$2a\$10\$9a0iZ49gRqoEI2SPustwEu|||H8JKMDNkhSJ+HBa63+duiPwyIpiV5ugMneUjvUij75GeIAD54kDMQp7vl7GOe3lb/9oxPVyEKDtOmvR9XmNn23Jorz7iaHtd5qAt6DbpnnF0eVY18dTTyKxekmEpcGXSJWu/ynd0rA3gmyvn+KYDWE3gT8j/MOTblWxFhjGbsAZ2aLRx7Iqbxl0fwmb04MLrz3lBQmyvyztlC/eTfUegNKW0rSeb3Z9G8IyTtWokyIXyX/YoiM2CSJ08mmYQqq3pyl78zhPW/1xUNq5sxHtpJuj/NNnyZUChaXrKGcROxs7l2HIb1ssp6SfkdpunKtL4GOL38lNyX8Ym7tCw+aGt7A==|||8a7cc0196d234e87016d23d675a506f2"
        // Sends that payload as command 5; as with the read, a null reply maps to an empty string.
        return cardReaderManager.executeCommand(5, mockJson) ?: ""
    }

    /**
     * Releases the reader manager; called from onDestroy after the superclass cleanup.
     */
    override fun destroy() {
        cardReaderManager.destroy()
    }

    /**
     * Overrides only the callbacks below, and each one only logs the event name; any other
     * callback keeps the adapter's behaviour.
     */
    private val statusListener = object : CardReaderStatusListenerAdapter() {
        // result and photoData are not read; only the event is logged.
        override fun onCardReadingCompleted(result: IdCardResult, photoData: ByteArray) {
            Log.e("Check", "onCardReadingCompleted")
        }

        override fun onDeviceConnected() {
            Log.e("Check", "onDeviceConnected")
        }

        override fun onDeviceDisconnected() {
            Log.e("Check", "onDeviceDisconnected")
        }

        override fun onDeviceConnectionFailed() {
            Log.e("Check", "onDeviceConnectionFailed")
        }

        override fun onCardReadingStarted() {
            Log.e("Check", "onCardReadingStarted")
        }

        override fun onCardReadingProgressUpdate(progress: Int) {
            // progress is appended to the message as received, without scaling or range checks.
            Log.e("Check", "onCardReadingProgressUpdate " + progress)
        }

        override fun onCardReadingFailure() {
            Log.e("Check", "onCardReadingFailure")
        }

    }
}
