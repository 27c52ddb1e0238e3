/*
 * Fills a row layout from two attributes read while the view is built, then setup shows them: a
 * title, which is empty when missing, and an icon, which is hidden when missing. Both values are
 * saved and restored with the row and pushed to the children again on restore.
 */
package com.cylatra.easyapp.android.widget

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cylatra.easyapp.android.R
import com.cylatra.library.android.kotlin.widget.core.BaseViewGroup

/**
 * One row of a settings list: an optional icon, a title and an arrow. The whole row is the click
 * target; its title and icon come from the settingItemTitle and settingItemIcon attributes.
 */
class SettingItemView : BaseViewGroup {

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

    // Set while the base constructor runs; JVM-default initial values keep them from being reset.
    private var title: String? = null
    /**
     * 0 means no icon; a real resource id is never 0.
     */
    private var iconResId: Int = 0

    override fun getLayoutResource(): Int = R.layout.easyapp_widget_setting_item_view

    override fun setupStyleables(attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        context.obtainStyledAttributes(attrs, R.styleable.SettingItemView, defStyleAttr, defStyleRes).apply {
            // getString returns null when the attribute is absent, which updateTitle shows as an
            // empty title.
            title = getString(R.styleable.SettingItemView_settingItemTitle)
            // Defaults to 0 without the attribute, so the icon view is hidden.
            iconResId = getResourceId(R.styleable.SettingItemView_settingItemIcon, 0)
            // The TypedArray must be recycled after the last read.
            recycle()
        }
    }

    override fun setup() {
        // Makes the row accept presses before any click listener is set.
        isClickable = true
        updateTitle()
        updateIcon()
    }

    override fun saveInstanceState(state: Parcelable): Parcelable {
        // The cast assumes onSaveInstanceChildState returns the SavedState passed in.
        val savedState = onSaveInstanceChildState(SavedState(state)) as SavedState
        savedState.title = title
        savedState.iconResId = iconResId
        return savedState
    }

    override fun restoreInstanceState(state: Parcelable) {
        state as SavedState
        title = state.title
        // The id is restored as a number and set again with setImageResource.
        iconResId = state.iconResId
        updateTitle()
        updateIcon()
    }

    private fun updateTitle() {
        findViewById<TextView>(R.id.easyapp_setting_item_view_text_view_title).text = title ?: ""
    }

    /**
     * Without an icon the icon view is GONE, so the title starts at the left edge.
     */
    private fun updateIcon() {
        findViewById<ImageView>(R.id.easyapp_setting_item_view_image_view_icon).apply {
            if (iconResId != 0) {
                setImageResource(iconResId)
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
    }

    /**
     * Parcel order: parent state, title, icon resource id.
     */
    private class SavedState : BaseViewGroup.ChildSavedState {

        var title: String? = null
        var iconResId: Int = 0

        constructor(superState: Parcelable) : super(superState)

        constructor(parcel: Parcel, classLoader: ClassLoader) : super(parcel, classLoader) {
            title = parcel.readString()
            // Reads follow the write order exactly; a change to one side must be matched on the
            // other.
            iconResId = parcel.readInt()
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeString(title)
            out.writeInt(iconResId)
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
}
