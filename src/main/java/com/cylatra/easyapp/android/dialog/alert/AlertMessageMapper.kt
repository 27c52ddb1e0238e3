/*
 * Converts between OK-button callbacks and DialogEvent values. toEvent returns a listener whose OK
 * call stores an EVENT_OK event, with its key and data, in the given LiveEvent. toListener turns
 * such an event back into a call on a real listener.
 */
package com.cylatra.easyapp.android.dialog.alert

import android.os.Bundle
import com.akexorcist.library.dialoginteractor.DialogEvent
import com.akexorcist.library.dialoginteractor.EventMapper
import com.akexorcist.library.dialoginteractor.LiveEvent

class AlertMessageMapper : EventMapper<AlertMessageDialogListener>() {
    override fun toEvent(event: LiveEvent<DialogEvent>): AlertMessageDialogListener {
        return object : AlertMessageDialogListener {
            override fun onClickButtonOkDialog(key: String?, data: Bundle?) {
                event.value = DialogEvent.Builder(EVENT_OK, key, data).build()
            }
        }
    }

    override fun toListener(event: DialogEvent, listener: AlertMessageDialogListener) {
        // Events with any other name are ignored.
        when (event.event) {
            EVENT_OK -> listener.onClickButtonOkDialog(event.key, event.data)
        }
    }

    companion object {
        const val EVENT_OK = "com.cylatra.easyapp.android.dialog.alert.event_ok"
    }
}
