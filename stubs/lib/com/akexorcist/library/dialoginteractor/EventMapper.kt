// Stand-in for the akexorcist dialog-interactor library (not served): translates between a
// dialog's listener calls and DialogEvent values. toEvent gives the listener the dialog calls (it
// posts events to the launcher's LiveEvent); toListener replays a received event on the host's
// listener. Subclasses need a no-argument constructor: DialogLauncher creates them by reflection.
package com.akexorcist.library.dialoginteractor

abstract class EventMapper<L : DialogListener> {
    abstract fun toEvent(event: LiveEvent<DialogEvent>): L

    abstract fun toListener(event: DialogEvent, listener: L)
}
