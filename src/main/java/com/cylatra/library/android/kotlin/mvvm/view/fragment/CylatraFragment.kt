/*
 * A base fragment that inflates the subclass's layout and then runs its steps in the same fixed
 * order as the base activity, with restore paths chosen by whether saved state exists.
 */
package com.cylatra.library.android.kotlin.mvvm.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * The fragment template, in the order of the activity one: [setupLayoutView] is inflated, then
 * [bindView] with the view; the arguments go to [restoreArgument] on a fresh start, or the saved
 * state to [restoreInstanceState]; [prepare] and [setup] run every time; last [initialize] or
 * [restore].
 */
abstract class CylatraFragment : Fragment() {

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(setupLayoutView(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are bound here rather than in onCreateView, so bindView gets a fully created view.
        bindView(view)
        // A view re-created when the fragment returns from the back stack also gets a null bundle,
        // so restoreArgument and initialize run again then.
        if (savedInstanceState == null) {
            // Without arguments, restoreArgument is not called.
            arguments?.let { restoreArgument(it) }
        } else {
            restoreInstanceState(savedInstanceState)
        }
        prepare()
        setup()
        // The bundle that chose the restore path above also chooses between initialize and restore
        // here, so the two choices always match.
        if (savedInstanceState == null) initialize() else restore()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Super runs first; the subclass then adds its entries to the same bundle.
        saveInstanceState(outState)
    }

    abstract fun setupLayoutView(): Int

    abstract fun bindView(view: View)

    abstract fun restoreArgument(bundle: Bundle)

    abstract fun restoreInstanceState(savedInstanceState: Bundle)

    abstract fun saveInstanceState(outState: Bundle)

    abstract fun prepare()

    abstract fun setup()

    abstract fun initialize()

    abstract fun restore()
}
