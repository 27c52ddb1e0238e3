/*
 * Wraps an ICardService card reader that has an ID card mode and a SIM card mode. It exposes the
 * reader's state as null-safe properties and forwards its events to a single StatusListener.
 * initialize must run first; until then every property reads false, null, zero or the unknown
 * text, and the control methods do nothing. connect, stop and destroy drive the service and keep
 * an isConnected flag, which lets ID card progress, completion and failure events through only
 * while it is set.
 */
package com.cylatra.easyapp.android.helper.reader

import android.content.Context
import com.cylatra.library.mychannel.card.usb.ICardResult
import com.cylatra.library.mychannel.card.usb.ICardService
import timber.log.Timber

class CardReaderManager :
    ICardService.ConnectionListener,
    ICardService.IdCardMode.StateListener,
    ICardService.SimCardMode.StateListener {

    private var iCardService: ICardService? = null

    /**
     * Set by connect, stop and destroy, not by the device, so it can be true while
     * isDeviceConnected is false.
     */
    var isConnected: Boolean = false
        private set

    val isSimCardMode: Boolean
        get() = iCardService?.isDeviceConnected == true && iCardService?.isSimCardMode == true

    val isIdCardMode: Boolean
        get() = iCardService?.isDeviceConnected == true && iCardService?.isIdCardMode == true

    val isDeviceConnected: Boolean
        get() = iCardService?.isDeviceConnected == true

    /**
     * Unlike the mode checks above, this property and isServiceStarted do not require a connected
     * device.
     */
    val isCardInserted: Boolean
        get() = iCardService?.idCardMode?.isCardInserted == true

    val isServiceStarted: Boolean
        get() = iCardService?.idCardMode?.isServiceStarted == true

    val isCardPresent: Boolean
        get() = iCardService?.isDeviceConnected == true && iCardService?.simCardMode?.isCardPresent == true

    val connectedDevice: String?
        get() = if (iCardService?.isDeviceConnected == true) "iCard" else null

    val deviceInformation: String
        get() = if (iCardService?.isDeviceConnected == true) iCardService?.idCardMode?.readerInformation
                ?: READER_INFORMATION_UNKNOWN else READER_INFORMATION_UNKNOWN

    /**
     * Reads 0 both when no device is connected and when the service reports no progress.
     */
    val readingProgress: Int
        get() = if (iCardService?.isDeviceConnected == true) iCardService?.idCardMode?.lastReadingProgress
                ?: 0 else 0

    /**
     * Holds one listener, which setStatusListener replaces; with no listener set, events are
     * dropped.
     */
    private var statusListener: StatusListener? = null

    interface StatusListener {
        fun onDeviceConnected()

        fun onDeviceDisconnected()

        fun onDeviceConnectionFailed()

        fun onCardInserted()

        fun onCardRemoved()

        fun onCardReadingStarted()

        fun onCardReadingProgressUpdate(progress: Int)

        fun onCardReadingCompleted(profileResult: ICardResult, photoData: ByteArray)

        fun onCardReadingCompleted(profile: String, photo: String)

        fun onCardReadingFailure()

        fun onSimReadingStarted()

        fun onSimReadingSuccess()

        fun onSimReadingFailure()

        fun onSimReadingCompleted()

        fun onPersoSimStarted()

        fun onPersoSimSuccess()

        fun onPersoSimFailure()

        fun onPersoSimCompleted()
    }

    fun initialize(context: Context, isDebug: Boolean) {
        // Registers this manager for connection, ID card and SIM card events, so the overrides
        // below receive them.
        iCardService = ICardService(context, isDebug).apply {
            setConnectionListener(this@CardReaderManager)
            setIdCardStateListener(this@CardReaderManager)
            setSimCardStateListener(this@CardReaderManager)
        }
    }

    fun connect() {
        // The flag is set before the restart so that events raised during start pass the
        // isConnected gate; calling stop first lets connect act as a restart.
        isConnected = true
        iCardService?.stop()
        iCardService?.start()
    }

    fun stop() {
        isConnected = false
        iCardService?.stop()
    }

    fun destroy() {
        isConnected = false
        iCardService?.destroy()
    }

    fun getProfileInformationResult(defaultValue: String?): String? {
        // Requires a connected device and a stored profile result, and returns the profile string
        // with the 0000# prefix; otherwise it returns defaultValue.
        return if (iCardService?.isDeviceConnected == true && iCardService?.idCardMode?.lastProfileResult != null) {
            "0000#${iCardService?.idCardMode?.lastProfileResult?.profileString}"
        } else {
            Timber.d(TAG, "Return profile information with default value")
            defaultValue
        }
    }

    fun getProfilePhotoResult(defaultValue: String?): String? {
        return if (iCardService?.isDeviceConnected == true && iCardService?.idCardMode?.lastPhotoResult != null) {
            iCardService?.idCardMode?.lastPhotoBase64Result
        } else {
            Timber.d(TAG, "Return profile photo with default value")
            defaultValue
        }
    }

    fun executeCommand(command: Int, parameter: String): String? {
        // With no device connected this returns an empty string rather than null.
        return if (iCardService?.isDeviceConnected == true) {
            iCardService?.simCardMode?.execute(command, parameter)
        } else ""
    }

    /**
     * Selects SIM mode and starts it if needed, then starts the service if SIM mode is still not
     * connected.
     */
    fun checkSimCardModeAvailability() {
        iCardService?.setSimCardMode()

        if (iCardService?.simCardMode?.isStarted != true) {
            iCardService?.startSimCardMode()
        }

        if (iCardService?.simCardMode?.isConnected != true) {
            iCardService?.start()
        }
    }

    fun checkIdCardModeAvailability() {
        iCardService?.setIdCardMode()

        if (iCardService?.idCardMode?.isServiceStarted != true) {
            iCardService?.start()
        }
    }

    override fun onDeviceConnected() {
        statusListener?.onDeviceConnected()
    }

    override fun onDeviceDisconnected() {
        statusListener?.onDeviceDisconnected()
    }

    override fun onDeviceConnectionFailed() {
        statusListener?.onDeviceConnectionFailed()
    }

    override fun onCardInserted() {
        statusListener?.onCardInserted()
    }

    override fun onCardRemoved() {
        statusListener?.onCardRemoved()
    }

    override fun onCardReadingStarted() {
        statusListener?.onCardReadingStarted()
    }

    override fun onCardReadingProgressUpdate(progress: Int) {
        // Only the progress, completion and failure events of ID card reading are gated on
        // isConnected, so the ones that arrive after stop or destroy are dropped; all other events
        // are always forwarded.
        if (isConnected) {
            statusListener?.onCardReadingProgressUpdate(progress)
        }
    }

    override fun onCardReadingCompleted(profileResult: ICardResult, photoData: ByteArray) {
        if (isConnected) {
            statusListener?.onCardReadingCompleted(profileResult, photoData)
        }
    }

    override fun onCardReadingFailure() {
        if (isConnected) {
            statusListener?.onCardReadingFailure()
        }
    }

    override fun onSimReadingStarted() {
        statusListener?.onSimReadingStarted()
    }

    /**
     * The data read is not forwarded; the listener only learns that the read succeeded.
     */
    override fun onSimReadingSuccess(data: String) {
        statusListener?.onSimReadingSuccess()
    }

    override fun onSimReadingFailure() {
        statusListener?.onSimReadingFailure()
    }

    override fun onSimReadingCompleted() {
        statusListener?.onSimReadingCompleted()
    }

    override fun onPersoSimStarted() {
        statusListener?.onPersoSimStarted()
    }

    /**
     * The result strings from both perso SIM callbacks are dropped in the same way.
     */
    override fun onPersoSimSuccess(result: String) {
        statusListener?.onPersoSimSuccess()
    }

    override fun onPersoSimFailure(result: String) {
        statusListener?.onPersoSimFailure()
    }

    override fun onPersoSimCompleted() {
        statusListener?.onPersoSimCompleted()
    }

    fun setStatusListener(listener: StatusListener) {
        this.statusListener = listener
    }

    companion object {
        private val TAG = CardReaderManager::class.java.simpleName
        private const val READER_INFORMATION_UNKNOWN = "Unknown"
    }
}
