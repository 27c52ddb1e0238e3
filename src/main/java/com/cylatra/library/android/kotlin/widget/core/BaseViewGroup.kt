/*
 * A base FrameLayout for compound views. Each constructor inflates the subclass's layout into this
 * view and runs its setup. The children's states are kept out of the screen-wide state map: they
 * are saved into a private SparseArray inside a ChildSavedState, which goes into and comes back
 * out of the parcel. On restore, that array is replayed into the children before the subclass
 * reads its own fields.
 */
package com.cylatra.library.android.kotlin.widget.core

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.AbsSavedState
import android.view.View
import android.widget.FrameLayout

/**
 * A compound view: its layout from [getLayoutResource] is inflated into it, then
 * [setupStyleables] reads its attributes and [setup] applies them. Its state is saved through
 * [saveInstanceState] and [restoreInstanceState] together with its children's states, kept apart
 * from the screen's, so two copies of the view on one screen don't mix their children's ids.
 */
abstract class BaseViewGroup : FrameLayout {

    /**
     * Every constructor ends in create, so the layout exists whichever constructor the framework
     * or code uses.
     */
    constructor(context: Context) : super(context) {
        create(null, 0, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        create(attrs, 0, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        create(attrs, defStyleAttr, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
            super(context, attrs, defStyleAttr, defStyleRes) {
        create(attrs, defStyleAttr, defStyleRes)
    }

    private fun create(attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        // With this view as the root, the inflated layout is attached as its child.
        View.inflate(context, getLayoutResource(), this)
        // Attributes are read before setup, so setup can apply them.
        setupStyleables(attrs, defStyleAttr, defStyleRes)
        setup()
    }

    abstract fun getLayoutResource(): Int

    /**
     * No-op by default, for views with no custom attributes.
     */
    open fun setupStyleables(attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {}

    abstract fun setup()

    /**
     * Gets the view's own saved state. Children are restored only when the result is a
     * ChildSavedState that went through onSaveInstanceChildState.
     */
    abstract fun saveInstanceState(state: Parcelable): Parcelable

    abstract fun restoreInstanceState(state: Parcelable)

    /**
     * EMPTY_STATE stands in when super returns null, so the subclass always receives a non-null
     * state.
     */
    override fun onSaveInstanceState(): Parcelable =
        saveInstanceState(super.onSaveInstanceState() ?: AbsSavedState.EMPTY_STATE)

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Any other kind of state goes straight to super, and the children are not restored from
        // it.
        if (state !is ChildSavedState) {
            super.onRestoreInstanceState(state)
            return
        }
        // Super gets its own nested state back, not the wrapper.
        super.onRestoreInstanceState(state.superState)
        // A state whose array is null leaves the children as inflated.
        state.childrenStates?.let { states ->
            for (i in 0 until childCount) getChildAt(i).restoreHierarchyState(states)
        }
        // The subclass runs last, so its own fields are applied after the children are restored.
        restoreInstanceState(state)
    }

    /**
     * Only this view's own state is frozen into the screen's container; the children's states
     * travel inside it instead, so equal child ids in two copies of this view do not overwrite
     * each other.
     */
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) = dispatchFreezeSelfOnly(container)

    /**
     * The mirror of the save side: only this view thaws from the container, and the children are
     * restored in onRestoreInstanceState.
     */
    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) = dispatchThawSelfOnly(container)

    /**
     * Puts the children's states into [state] and hands it back.
     */
    protected fun onSaveInstanceChildState(state: ChildSavedState): Parcelable {
        // A fresh array per save, keyed by the children's ids, private to this view.
        val states = SparseArray<Parcelable>()
        for (i in 0 until childCount) getChildAt(i).saveHierarchyState(states)
        state.childrenStates = states
        return state
    }

    /**
     * Open so that subclasses can add their own fields next to the children's states.
     */
    open class ChildSavedState : BaseSavedState {
        var childrenStates: SparseArray<Parcelable>? = null

        constructor(superState: Parcelable) : super(superState)

        @Suppress("UNCHECKED_CAST")
        constructor(parcel: Parcel, classLoader: ClassLoader) : super(parcel, classLoader) {
            // Read after super's fields, in the same order as writeToParcel writes them.
            childrenStates = parcel.readSparseArray<Parcelable>(classLoader) as SparseArray<Parcelable>?
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Super's fields go first, matching the read order in the parcel constructor.
            super.writeToParcel(out, flags)
            @Suppress("UNCHECKED_CAST")
            out.writeSparseArray(childrenStates as SparseArray<Any>?)
        }
    }
}
