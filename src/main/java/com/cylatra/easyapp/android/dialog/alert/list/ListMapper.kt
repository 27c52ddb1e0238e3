package com.cylatra.easyapp.android.dialog.alert.list

import android.os.Bundle

import com.akexorcist.library.dialoginteractor.DialogEvent
import com.akexorcist.library.dialoginteractor.EventMapper
import com.akexorcist.library.dialoginteractor.LiveEvent

/**
 * Turns an item selection into a DialogEvent and back, so the selection can be delivered through a
 * LiveEvent.
 */
class ListMapper : EventMapper<ListDialogListener>() {
    companion object {
        const val EVENT_OK = "com.cylatra.easyapp.android.dialog.alert.on_tem_selected"
        const val KEY_BUNDLE_SELECTED_TEXT = "com.cylatra.easyapp.android.dialog.alert.list.list_mapper"
    }

    override fun toEvent(event: LiveEvent<DialogEvent>): ListDialogListener {
        return object : ListDialogListener {
            override fun onItemSelected(selectedItem: String?, key: String?, data: Bundle?) {
                val bundle = Bundle()
                // The event carries a new bundle that holds the incoming data together with the
                // selected text.
                if (data != null) bundle.putAll(data)
                bundle.putString(KEY_BUNDLE_SELECTED_TEXT, selectedItem)
                event.value = DialogEvent.Builder(EVENT_OK, key, bundle).build()
            }
        }
    }

    override fun toListener(event: DialogEvent, listener: ListDialogListener) {
        when (event.event) {
            // The data passed on is that new bundle, which includes the data the dialog was launched with.
            // Any event name other than EVENT_OK is ignored.
            EVENT_OK -> listener.onItemSelected(
                event.data?.getString(KEY_BUNDLE_SELECTED_TEXT),
                event.key,
                event.data
            )
        }
    }
}
