/*
 * Translates between the fingerprint listener and DialogEvent values. toEvent returns a listener
 * whose OK click sets a confirm event on the given LiveEvent, and toListener replays such an event
 * on a real listener.
 */
package com.cylatra.easyapp.android.dialog.fingerprint

import android.os.Bundle

import com.akexorcist.library.dialoginteractor.DialogEvent
import com.akexorcist.library.dialoginteractor.EventMapper
import com.akexorcist.library.dialoginteractor.LiveEvent

class FingerprintMapper : EventMapper<FingerprintDialogListener>() {
    override fun toEvent(event: LiveEvent<DialogEvent>) = object : FingerprintDialogListener {
        override fun onClickButtonOkDialog(key: String?, data: Bundle?) {
            event.value = DialogEvent.Builder(EVENT_CONFIRM, key, data).build()
        }
    }

    override fun toListener(event: DialogEvent, listener: FingerprintDialogListener) {
        // Events with any other name are ignored.
        when (event.event) {
            EVENT_CONFIRM -> listener.onClickButtonOkDialog(event.key, event.data)
        }
    }

    companion object {
        const val EVENT_CONFIRM = "com.cylatra.easyapp.android.dialog.fingerprint.event_confirm"
    }
}
