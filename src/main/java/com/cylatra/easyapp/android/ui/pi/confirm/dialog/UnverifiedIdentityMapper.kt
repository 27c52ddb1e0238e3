/*
 * Turns the unverified-identity dialog's listener callbacks into DialogEvent values posted on a
 * LiveEvent, and turns those events back into listener calls on the receiving side. toEvent and
 * toListener must agree on the event names and the PIN bundle key, which the companion object
 * holds.
 */
package com.cylatra.easyapp.android.ui.pi.confirm.dialog

import android.os.Bundle

import com.akexorcist.library.dialoginteractor.DialogEvent
import com.akexorcist.library.dialoginteractor.EventMapper
import com.akexorcist.library.dialoginteractor.LiveEvent

class UnverifiedIdentityMapper : EventMapper<UnverifiedIdentityDialogListener>() {
    override fun toEvent(event: LiveEvent<DialogEvent>): UnverifiedIdentityDialogListener {
        return object : UnverifiedIdentityDialogListener {
            override fun onConfirmClick(pin: String?, key: String?, data: Bundle?) {
                event.value =
                    DialogEvent.Builder(EVENT_CONFIRM, key, (data ?: Bundle()).also {
                        it.putString(KEY_PIN, pin)
                    }).build()
            }

            override fun onCloseClick(key: String?, data: Bundle?) {
                event.value = DialogEvent.Builder(EVENT_CLOSE, key, data).build()
            }
        }
    }

    override fun toListener(event: DialogEvent, listener: UnverifiedIdentityDialogListener) {
        // An event whose name matches neither constant is dropped without calling the listener.
        when (event.event) {
            EVENT_CONFIRM -> {
                // The PIN is read back from the same bundle key it was written under.
                listener.onConfirmClick(event.data?.getString(KEY_PIN), event.key, event.data)
            }
            EVENT_CLOSE -> {
                listener.onCloseClick(event.key, event.data)
            }
        }

    }

    companion object {
        const val EVENT_CONFIRM = "com.cylatra.easyapp.android.ui.pi.confirm.dialog.event_confirm"
        const val EVENT_CLOSE = "com.cylatra.easyapp.android.ui.pi.confirm.dialog.event_close"

        // Arguments
        const val KEY_PIN = "com.cylatra.easyapp.android.ui.pi.confirm.dialog.key_pin"
    }
}
