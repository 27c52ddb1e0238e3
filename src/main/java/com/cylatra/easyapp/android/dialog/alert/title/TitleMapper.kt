/*
 * Converts TitleDialogListener calls to DialogEvent values and back. toEvent returns a listener
 * that posts an EVENT_OK event, and toListener replays that event onto a real listener.
 */
package com.cylatra.easyapp.android.dialog.alert.title

import android.os.Bundle
import com.akexorcist.library.dialoginteractor.DialogEvent
import com.akexorcist.library.dialoginteractor.EventMapper
import com.akexorcist.library.dialoginteractor.LiveEvent

class TitleMapper : EventMapper<TitleDialogListener>() {
	companion object {
		const val EVENT_OK = "com.cylatra.easyapp.android.dialog.alert.event_ok"
	}

	override fun toEvent(event: LiveEvent<DialogEvent>): TitleDialogListener {
		return object : TitleDialogListener {
			override fun onClickButtonOkDialog(key: String?, data: Bundle?) {
				event.value = DialogEvent
						.Builder(EVENT_OK, key, data)
						.build()
			}
		}
	}

	override fun toListener(event: DialogEvent, listener: TitleDialogListener) {
		// Events with any other name cause no call, since the when has no else branch.
		when (event.event) {
			EVENT_OK -> listener.onClickButtonOkDialog(event.key, event.data)
		}
	}
}
