/*
 * Inflates one numbered step view per step into a row and marks the done ones by their selected
 * state. The step count and starting step come from attributes while the view is built; setup then
 * fills the row and applies the step, and every later change of step applies it again. Only step
 * is saved across recreation; the count comes from the attributes again.
 */
package com.cylatra.easyapp.android.widget

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.cylatra.easyapp.android.R
import com.cylatra.library.android.kotlin.widget.core.BaseViewGroup

/**
 * A row of numbered steps, 1 to progressStateStepCount, showing how far a flow has got: the steps
 * up to and including the current one are marked done. E.g. step 2 of 4 marks steps 1 and 2.
 */
class ProgressStateView : BaseViewGroup {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    // Both are set while the base constructor runs, before this class's initializers; they start
    // at the JVM default 0 so no initializer resets them.
    private var stepCount: Int = 0

    /**
     * The current step, counted from 1; 0 marks none.
     */
    var step: Int = 0
        set(value) {
            field = value
            updateStep()
        }

    override fun getLayoutResource(): Int = R.layout.easyapp_widget_progress_state_view

    override fun setupStyleables(attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        context.obtainStyledAttributes(attrs, R.styleable.ProgressStateView, defStyleAttr, defStyleRes).apply {
            stepCount = getInt(R.styleable.ProgressStateView_progressStateStepCount, DEFAULT_STEP_COUNT)
            // Without the attribute, step starts at 1, so the first step shows as done; the
            // field's own 0 is only the value before this runs.
            step = getInt(R.styleable.ProgressStateView_progressStateStep, 1)
            // recycle hands the TypedArray back to the system, so it must come after the last
            // read.
            recycle()
        }
    }

    override fun setup() {
        val container = findViewById<LinearLayout>(R.id.easyapp_progress_state_view_layout_step)
        // Clearing first keeps a repeated setup from adding a second set of steps.
        container.removeAllViews()
        val inflater = LayoutInflater.from(context)
        for (number in 1..stepCount) {
            // attachToRoot false lets the container's layout params apply to the step while it is
            // added by hand below; the cast needs the step layout's root to be a TextView.
            val stepView = inflater.inflate(
                R.layout.easyapp_widget_progress_state_view_step,
                container,
                false
            ) as TextView
            stepView.text = number.toString()
            container.addView(stepView)
        }
        // step was set before the row existed, so its marking is applied here.
        updateStep()
    }

    override fun saveInstanceState(state: Parcelable): Parcelable {
        val savedState = onSaveInstanceChildState(SavedState(state)) as SavedState
        savedState.step = step
        return savedState
    }

    override fun restoreInstanceState(state: Parcelable) {
        // Restoring goes through the setter, so the marks update at once.
        step = (state as SavedState).step
    }

    /**
     * Done steps are drawn in their selected state. Runs before setup too, while the row is still
     * empty, so it only marks the steps that exist.
     */
    private fun updateStep() {
        val container = findViewById<LinearLayout>(R.id.easyapp_progress_state_view_layout_step) ?: return
        for (index in 0 until container.childCount) {
            // Example: step 3 with four steps selects indices 0, 1 and 2; a step above the count
            // selects all, and 0 or less selects none.
            container.getChildAt(index).isSelected = index < step
        }
    }

    private class SavedState : BaseViewGroup.ChildSavedState {

        var step: Int = 0

        constructor(superState: Parcelable) : super(superState)

        constructor(parcel: Parcel, classLoader: ClassLoader) : super(parcel, classLoader) {
            step = parcel.readInt()
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(step)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.ClassLoaderCreator<SavedState> {
                override fun createFromParcel(source: Parcel, loader: ClassLoader): SavedState =
                    SavedState(source, loader)

                override fun createFromParcel(source: Parcel): SavedState =
                    SavedState(source, SavedState::class.java.classLoader!!)

                override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls(size)
            }
        }
    }

    companion object {
        private const val DEFAULT_STEP_COUNT = 4
    }
}
