/*
 * Carries onFinish calls between the dialog and its host as DialogEvent values. toEvent wraps a
 * LiveEvent in a listener that turns onFinish into an EVENT_FINISH event holding the key and data.
 * toListener turns such an event back into an onFinish call on the given listener.
 */
package com.cylatra.easyapp.android.dialog.alert.timelimit

import android.os.Bundle
import com.akexorcist.library.dialoginteractor.DialogEvent
import com.akexorcist.library.dialoginteractor.EventMapper
import com.akexorcist.library.dialoginteractor.LiveEvent

class TimeLimitMapper : EventMapper<TimeLimitDialogListener>() {
    override fun toEvent(
        event: LiveEvent<DialogEvent>
    ): TimeLimitDialogListener {
        return object : TimeLimitDialogListener {
            override fun onFinish(key: String?, data: Bundle?) {
                event.value = DialogEvent.Builder(
                    EVENT_FINISH,
                    key,
                    data
                ).build()
            }

        }
    }

    override fun toListener(
        event: DialogEvent,
        listener: TimeLimitDialogListener
    ) {
        // Events with any other name are ignored.
        when (event.event) {
            EVENT_FINISH -> listener.onFinish(event.key, event.data)
        }
    }

    companion object {
        const val EVENT_FINISH: String = "com.cylatra.easyapp.android.dialog.timeLimit.event_finish"
    }
}
