/*
 * Converts between InputTextDialogListener calls and DialogEvent values. toEvent returns a
 * listener whose callbacks post a DialogEvent into the given LiveEvent, tagged EVENT_OK or
 * EVENT_TEXT_CHANGED and carrying the text in a new bundle. toListener reads such an event back
 * and calls the matching method on a real listener.
 */
package com.cylatra.easyapp.android.dialog.alert.edittext

import android.os.Bundle

import com.akexorcist.library.dialoginteractor.DialogEvent
import com.akexorcist.library.dialoginteractor.EventMapper
import com.akexorcist.library.dialoginteractor.LiveEvent

class InputTextMapper : EventMapper<InputTextDialogListener>() {

    companion object {
        const val EVENT_OK = "com.cylatra.easyapp.android.dialog.input_text.event_ok"
        const val EVENT_TEXT_CHANGED = "com.cylatra.easyapp.android.dialog.input_text.event_text_changed"

        const val KEY_BUNDLE_INPUT_TEXT = "com.cylatra.easyapp.android.dialog.alert.edittext.key.input_text"
    }

    override fun toEvent(event: LiveEvent<DialogEvent>): InputTextDialogListener =
        object : InputTextDialogListener {
            // The caller's data bundle is not forwarded; the posted event holds only the text
            // under KEY_BUNDLE_INPUT_TEXT.
            override fun onClickButtonOkDialog(message: String?, key: String?, data: Bundle?) {
                val bundle = Bundle()
                bundle.putString(KEY_BUNDLE_INPUT_TEXT, message)
                event.value =
                    DialogEvent.Builder(
                        EVENT_OK,
                        key,
                        bundle
                    ).build()
            }

            override fun onTextChanged(message: String?, key: String?, data: Bundle?) {
                val bundle = Bundle()
                bundle.putString(KEY_BUNDLE_INPUT_TEXT, message)
                event.value = DialogEvent.Builder(EVENT_TEXT_CHANGED, key, bundle).build()
            }

        }

    /**
     * The data passed on is the event's own bundle, the one holding the text; event names other
     * than the two constants match no branch and nothing is called.
     */
    override fun toListener(event: DialogEvent, listener: InputTextDialogListener) {
        when (event.event) {
            EVENT_OK -> listener.onClickButtonOkDialog(event.data?.getString(KEY_BUNDLE_INPUT_TEXT), event.key, event.data)
            EVENT_TEXT_CHANGED -> listener.onTextChanged(
                event.data?.getString(KEY_BUNDLE_INPUT_TEXT),
                event.key,
                event.data
            )
        }
    }

}
