/*
 * Converts between ActivateNowDialogListener calls and DialogEvent values so that button clicks
 * can travel through a LiveEvent. toEvent gives the dialog a listener whose methods post an event
 * tagged with one of three names. toListener takes a delivered event and calls the matching method
 * on the real listener. Key and data pass through both directions unchanged, so the tag alone
 * selects the callback.
 */
package com.cylatra.easyapp.android.ui.pi.confirm.dialog

import android.os.Bundle
import com.akexorcist.library.dialoginteractor.DialogEvent
import com.akexorcist.library.dialoginteractor.EventMapper
import com.akexorcist.library.dialoginteractor.LiveEvent

class ActivateNowMapper : EventMapper<ActivateNowDialogListener>() {
    companion object {
        /**
         * These tags must stay distinct, because toListener picks the callback purely by string
         * equality on them.
         */
        const val EVENT_NEUTRAL =
            "com.cylatra.easyapp.android.ui.pi.confirm.dialog.event_neutral"
        const val EVENT_FIRST_OPTION =
            "com.cylatra.easyapp.android.ui.pi.confirm.dialog.event_first_option"
        const val EVENT_SECOND_OPTION =
            "com.cylatra.easyapp.android.ui.pi.confirm.dialog.event_second_option"
    }

    /**
     * Builds a listener whose three methods each wrap key and data in a DialogEvent tagged with
     * that method's own constant and assign it to the given LiveEvent.
     */
    override fun toEvent(event: LiveEvent<DialogEvent>): ActivateNowDialogListener {
        return object : ActivateNowDialogListener {
            override fun onNeutralButtonClick(key: String?, data: Bundle?) {
                event.value =
                    DialogEvent.Builder(EVENT_NEUTRAL, key, data)
                        .build()
            }

            override fun onFirstOptionMenuButtonClick(key: String?, data: Bundle?) {
                event.value =
                    DialogEvent.Builder(EVENT_FIRST_OPTION, key, data)
                        .build()
            }

            override fun onSecondOptionMenuButtonClick(key: String?, data: Bundle?) {
                event.value =
                    DialogEvent.Builder(EVENT_SECOND_OPTION, key, data)
                        .build()
            }
        }
    }

    override fun toListener(event: DialogEvent, listener: ActivateNowDialogListener) {
        // An event whose name matches none of the three tags is ignored, since the when has no
        // else branch.
        when (event.event) {
            EVENT_NEUTRAL -> listener.onNeutralButtonClick(event.key, event.data)
            EVENT_FIRST_OPTION -> listener.onFirstOptionMenuButtonClick(event.key, event.data)
            EVENT_SECOND_OPTION -> listener.onSecondOptionMenuButtonClick(event.key, event.data)
        }
    }
}
