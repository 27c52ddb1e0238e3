/*
 * A base activity for subclasses to build on: onCreate calls their abstract steps in a fixed
 * order, and onSaveInstanceState lets them write the bundle that their restoreInstanceState reads
 * back after re-creation.
 */
package com.cylatra.library.android.kotlin.mvvm.view.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * The activity template: [setupLayoutView] gives the layout, then [bindView]; the launching
 * intent's extras go to [restoreArgument] on a fresh start, or the saved state to
 * [restoreInstanceState] on a re-creation; [prepare] and [setup] run every time; last comes
 * [initialize] on a fresh start or [restore] on a re-creation.
 */
abstract class CylatraActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before bindView, or the views that bindView looks up do not exist
        // yet.
        setContentView(setupLayoutView())
        bindView()
        if (savedInstanceState == null) {
            // With no extras, restoreArgument is skipped entirely, so a subclass must not count on
            // it running.
            intent?.extras?.let { restoreArgument(it) }
        } else {
            // On a re-creation the launching extras are not read again; the subclass must have
            // saved whatever it still needs.
            restoreInstanceState(savedInstanceState)
        }
        prepare()
        setup()
        // The same null check as above chooses the path, so restoreArgument pairs with initialize
        // and restoreInstanceState pairs with restore.
        if (savedInstanceState == null) initialize() else restore()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Super runs first, so the framework's entries are in the bundle before the subclass adds
        // its own.
        saveInstanceState(outState)
    }

    abstract fun setupLayoutView(): Int

    abstract fun bindView()

    abstract fun restoreArgument(bundle: Bundle)

    abstract fun restoreInstanceState(savedInstanceState: Bundle)

    abstract fun saveInstanceState(outState: Bundle)

    abstract fun prepare()

    abstract fun setup()

    abstract fun initialize()

    abstract fun restore()
}
