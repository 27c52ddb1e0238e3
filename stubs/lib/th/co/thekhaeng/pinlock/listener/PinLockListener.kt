// Stand-in for the thekhaeng pin-lock-view library (not served): PinLockView's entry callbacks.
package th.co.thekhaeng.pinlock.listener

interface PinLockListener {
    /** All pinLength digits are entered. */
    fun onComplete(pin: String?)

    /** The last digit was deleted. */
    fun onEmpty()

    /** A digit was added or deleted and some remain. */
    fun onPinChange(pinLength: Int, intermediatePin: String?)
}
