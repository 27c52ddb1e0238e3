/*
 * Adapts LoadingListener to the dialog event system. The listener that toEvent returns has an
 * onLoadingSuccess that does nothing, so calling it puts no DialogEvent on the LiveEvent.
 */
package com.cylatra.easyapp.android.dialog.alert.loading

import android.os.Bundle
import com.akexorcist.library.dialoginteractor.DialogEvent
import com.akexorcist.library.dialoginteractor.EventMapper
import com.akexorcist.library.dialoginteractor.LiveEvent

class LoadingMapper : EventMapper<LoadingListener>() {
    override fun toEvent(
        event: LiveEvent<DialogEvent>
    ): LoadingListener {
        return object : LoadingListener {
            override fun onLoadingSuccess(key: String?, data: Bundle?) {
            }

        }
    }

    // The loading dialog dispatches no events to its listener.
    override fun toListener(
        event: DialogEvent,
        listener: LoadingListener
    ) {
    }
}
