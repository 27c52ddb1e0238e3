/*
 * Maps the confirm dialog's two button callbacks to named DialogEvent values and back. toEvent
 * gives the dialog a listener that writes each click into the live event. toListener later replays
 * such an event onto the receiving listener, matching on the two event names and passing key and
 * data through unchanged.
 */
package com.cylatra.easyapp.android.dialog.alert.confirm

import android.os.Bundle
import com.akexorcist.library.dialoginteractor.DialogEvent
import com.akexorcist.library.dialoginteractor.EventMapper
import com.akexorcist.library.dialoginteractor.LiveEvent

class ConfirmMapper : EventMapper<ConfirmDialogListener>() {
    /**
     * Turns the confirm and cancel clicks into events posted on the live event, so the result
     * reaches the caller through the view model instead of a direct reference.
     */
    override fun toEvent(event: LiveEvent<DialogEvent>): ConfirmDialogListener {
        return object : ConfirmDialogListener {
            override fun onConfirmButtonClick(key: String?, data: Bundle?) {
                // The key and bundle travel with the event so the receiver can tell which dialog,
                // and which data, the click belongs to.
                event.value = DialogEvent.Builder(EVENT_CONFIRM, key, data).build()
            }

            override fun onCancelButtonClick(key: String?, data: Bundle?) {
                event.value = DialogEvent.Builder(EVENT_CANCEL, key, data).build()
            }
        }
    }

    override fun toListener(event: DialogEvent, listener: ConfirmDialogListener) {
        // Any other event name is ignored.
        when (event.event) {
            EVENT_CONFIRM -> listener.onConfirmButtonClick(event.key, event.data)
            EVENT_CANCEL -> listener.onCancelButtonClick(event.key, event.data)
        }
    }

    companion object {
        /**
         * Both names must stay distinct and identical on the writing and reading side, since
         * toListener matches them exactly.
         */
        const val EVENT_CONFIRM = "com.cylatra.easyapp.android.dialog.alert.confirm.event_confirm"
        const val EVENT_CANCEL = "com.cylatra.easyapp.android.dialog.alert.confirm.event_cancel"
    }
}
