/*
 * Runs the ID-card reading screen. `prepare` wires the title bar, shows the waiting view, then
 * initializes the `CardReaderManager`, registers `statusListener`, connects and requests ID card
 * mode. Reader events reach `statusListener`, which forwards each one to a private handler. These
 * handlers show toasts, update progress and switch between the waiting, reading and debug
 * containers. On a successful read, the photo bytes become a bitmap saved under a fixed file name,
 * and the result goes to the subclass through `onReadIdCardSuccess`. The manager is released in
 * `onDestroy`.
 */
package com.cylatra.easyapp.android.ui.reuseable.kyc

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.gson.Gson
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.helper.reader.CardReaderManager
import com.cylatra.easyapp.android.ui.core.EasyAppActivity
import com.cylatra.easyapp.android.util.BitmapUtility
import com.cylatra.easyapp.android.util.StorageUtility
import com.cylatra.easyapp.android.vo.ui.pi.card.IdCardResult
import com.cylatra.easyapp.android.widget.TitlebarView

import org.koin.android.ext.android.inject

/**
 * Reuseable card reader activity
 */
abstract class ReuseableCardReaderActivity : EasyAppActivity() {

    /**
     * One manager per activity instance. It is not set up until `setupCardReader` initializes it,
     * and it is destroyed in `onDestroy`.
     */
    protected val cardReader = CardReaderManager()
    protected val bitmapUtility: BitmapUtility by inject()
    protected val storageUtility: StorageUtility by inject()

    abstract fun onHomeButtonClick()
    /**
     * Called only after the photo is saved and `result.photoFileName` is set, so implementations
     * can load the stored image by that name.
     */
    abstract fun onReadIdCardSuccess(result: IdCardResult)

    override fun setupLayoutView(): Int = R.layout.easyapp_activity_pi_card_reader

    override fun setup() {
    }

    override fun initialize() {
    }

    /**
     * The waiting view is shown before the reader is set up, so the screen is in a defined state
     * before any reader callback switches containers.
     */
    override fun prepare() {
        // setup top bar which have home and back button
        findViewById<TitlebarView>(R.id.easyapp_activity_pi_card_reader_title_bar_view)
            .setOnBackClick { onBackPressed() }

        // Looks up the same title bar a second time, this time to route the home click to the
        // subclass.
        findViewById<TitlebarView>(R.id.easyapp_activity_pi_card_reader_title_bar_view)
            .setOnHomeClick { onHomeButtonClick() }

        // show waiting view
        showWaiting()

        // setup card reader
        setupCardReader()
    }

    override fun bindView() {
    }

    override fun restore() {
    }

    override fun restoreInstanceState(savedInstanceState: Bundle) {
    }

    override fun restoreArgument(bundle: Bundle) {
    }

    override fun saveInstanceState(outState: Bundle) {
    }

    private fun startSimReaderMode(){
        cardReader.checkSimCardModeAvailability()
    }

    private fun startCardReaderMode() {
        cardReader.checkIdCardModeAvailability()
    }

    /**
     * The reader is destroyed after `super.onDestroy()`, so it is released whenever the activity
     * is torn down.
     */
    override fun onDestroy() {
        super.onDestroy()
        cardReader.destroy()
    }

    private fun setupCardReader() {
        cardReader.initialize(this, false)
        // The listener is registered before `connect()`, so status events raised by connecting
        // have a receiver.
        cardReader.setStatusListener(statusListener)
        cardReader.connect()

        // ID card mode is requested right after connecting; `onDeviceConnected` requests it again
        // once the device reports a connection.
        startCardReaderMode()
    }


    /**
     * Overrides seven callbacks. SIM, perso and card inserted or removed events fall through to
     * the adapter's empty bodies. As a property initializer, this runs at construction, so it is
     * set before `prepare` calls `setupCardReader`.
     */
    private val statusListener = object : CardReaderStatusListenerAdapter() {
        override fun onCardReadingCompleted(
            result: IdCardResult,
            photoData: ByteArray
        ) {
            this@ReuseableCardReaderActivity.onCardReadingCompleted(result, photoData)
        }

        override fun onDeviceConnected() {
            this@ReuseableCardReaderActivity.onDeviceConnected()
        }

        override fun onDeviceDisconnected() {
            this@ReuseableCardReaderActivity.onDeviceDisconnected()
        }

        override fun onDeviceConnectionFailed() {
            this@ReuseableCardReaderActivity.onDeviceConnectionFailed()
        }

        override fun onCardReadingStarted() {
            this@ReuseableCardReaderActivity.onCardReadingStarted()
        }

        override fun onCardReadingProgressUpdate(progress: Int) {
            this@ReuseableCardReaderActivity.onCardReadingProgressUpdate(progress)
        }

        override fun onCardReadingFailure() {
            this@ReuseableCardReaderActivity.onCardReadingFailure()
        }
    }

    /**
     * Every successful read writes to the same `FILE_NAME`, so a later read replaces the earlier
     * photo. Saving comes before `onReadIdCardSuccess` so the file exists when the subclass gets
     * the result.
     */
    private fun onCardReadingCompleted(result: IdCardResult, photoData: ByteArray) {
        val bitmap = bitmapUtility.convertToBitmap(photoData)
        storageUtility.saveBitmapToInternalStorage(bitmap, FILE_NAME)
        result.photoFileName = FILE_NAME

        // display photo
        findViewById<ImageView>(R.id.easyapp_activity_pi_card_reader_image_view_debug_photo)
            .setImageBitmap(bitmap)

        // do something after have ID card result
        onReadIdCardSuccess(result)
    }

    /**
     * Re-requests ID card mode each time a connection is reported, including after a reconnect.
     */
    private fun onDeviceConnected() {
        cardReader.checkIdCardModeAvailability()
        Toast.makeText(
            this,
            R.string.easyapp_pi_card_reader_device_connected_message,
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * A disconnect returns the screen to waiting, hiding any reading progress.
     */
    private fun onDeviceDisconnected() {
        Toast.makeText(
            this,
            R.string.easyapp_pi_card_reader_device_disconnected_message,
            Toast.LENGTH_SHORT
        ).show()

        showWaiting()
    }

    /**
     * A failed connection also returns to the waiting view.
     */
    private fun onDeviceConnectionFailed() {
        Toast.makeText(
            this,
            R.string.easyapp_pi_card_reader_connection_failed_message,
            Toast.LENGTH_SHORT
        ).show()

        showWaiting()
    }

    private fun onCardReadingStarted() {
        showReading()
    }

    /**
     * `ProgressBar` clamps the value to its 0..max range, so the layout's max decides what
     * progress values mean.
     */
    private fun onCardReadingProgressUpdate(progress: Int) {
        val progressBar =
            findViewById<ProgressBar>(R.id.easyapp_activity_pi_card_reader_progress_bar_reading)
        progressBar.progress = progress
    }

    /**
     * A failed read drops back to waiting, so the user can insert the card again.
     */
    private fun onCardReadingFailure() {
        Toast.makeText(
            this,
            R.string.easyapp_pi_card_reader_card_reading_failed_message,
            Toast.LENGTH_SHORT
        ).show()

        showWaiting()
    }

    /**
     * `showWaiting`, `showReading` and `showDebug` each leave exactly one of the three containers
     * visible.
     */
    protected fun showWaiting() {
        findViewById<ConstraintLayout>(R.id.easyapp_activity_pi_card_reader_layout_waiting_container).visibility =
            View.VISIBLE

        findViewById<ConstraintLayout>(R.id.easyapp_activity_pi_card_reader_layout_reading_container).visibility =
            View.GONE

        findViewById<LinearLayout>(R.id.easyapp_activity_pi_card_reader_layout_debug_container).visibility =
            View.GONE
    }

    protected fun showReading() {
        findViewById<ConstraintLayout>(R.id.easyapp_activity_pi_card_reader_layout_waiting_container).visibility =
            View.GONE

        findViewById<ConstraintLayout>(R.id.easyapp_activity_pi_card_reader_layout_reading_container).visibility =
            View.VISIBLE

        findViewById<LinearLayout>(R.id.easyapp_activity_pi_card_reader_layout_debug_container).visibility =
            View.GONE
    }

    /**
     * Serializes every field of the result with Gson into the debug text view, then makes the
     * debug container the only visible one.
     */
    protected fun showDebug(result: IdCardResult) {
        // show result
        findViewById<TextView>(
            R.id.easyapp_activity_pi_card_reader_text_view_debug_info
        ).text = Gson().toJson(result)

        findViewById<ConstraintLayout>(R.id.easyapp_activity_pi_card_reader_layout_waiting_container).visibility =
            View.GONE

        findViewById<ConstraintLayout>(R.id.easyapp_activity_pi_card_reader_layout_reading_container).visibility =
            View.GONE

        findViewById<LinearLayout>(R.id.easyapp_activity_pi_card_reader_layout_debug_container).visibility =
            View.VISIBLE
    }

    companion object {
        /**
         * Fixed internal-storage name shared by every read of this activity.
         */
        private const val FILE_NAME = "kyc_face_on_id_card_photo"
        const val MODE_SIM_READER = 0
        const val MODE_CARD_READER = 1
        /**
         * Card reader mode is the default, matching `setupCardReader`, which starts in ID card
         * mode.
         */
        const val DEFAULT_READER_MODE = MODE_CARD_READER
    }
}
