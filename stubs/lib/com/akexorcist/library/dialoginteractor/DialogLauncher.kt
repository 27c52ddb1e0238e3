// Stand-in for the akexorcist dialog-interactor library (not served): joins a dialog and its host
// through a LiveEvent held in a ViewModel, so a result reaches the current host even after the
// activity was recreated. The host registers its listener with observe(); the dialog reports
// through the listener the mapper builds on the same LiveEvent.
package com.akexorcist.library.dialoginteractor

import androidx.lifecycle.LifecycleOwner

class DialogLauncher<M : EventMapper<L>, L : DialogListener>(mapperClass: Class<M>) {
    private val mapper: M = mapperClass.newInstance()
    private val event = LiveEvent<DialogEvent>()

    /** The listener a dialog calls: each call becomes one event for the observing host. */
    val listener: L by lazy { mapper.toEvent(event) }

    /**
     * One listener per owner: a second observe from the same owner replaces the first. Callers may
     * hand the listener over as a plain DialogListener; it must be this launcher's L.
     */
    fun observe(owner: LifecycleOwner, listener: DialogListener) {
        @Suppress("UNCHECKED_CAST")
        val typed = listener as L
        event.removeObservers(owner)
        event.observe(owner) { mapper.toListener(it, typed) }
    }
}
