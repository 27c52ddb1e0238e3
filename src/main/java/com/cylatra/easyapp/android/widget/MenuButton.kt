/*
 * Lays out an icon, a label and a badge from a layout resource and keeps the three values that
 * drive them in fields, so each setter stores its value and then refreshes just its own child
 * view. The same fields are written to a SavedState on save and read back on restore, after which
 * all three children are refreshed. The icon is fetched by Glide from the stored URL.
 */
package com.cylatra.easyapp.android.widget

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.cylatra.easyapp.android.R
import com.cylatra.library.android.kotlin.widget.core.BaseViewGroup

/**
 * A main-menu button: an icon loaded from a URL, the menu name below it, and a "new" badge.
 */
class MenuButton : BaseViewGroup {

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

    private var text: String? = null
    private var iconUrl: String? = null
    private var isNew: Boolean = false

    override fun getLayoutResource(): Int = R.layout.easyapp_widget_menu_button

    /**
     * The icon isn't loaded here; it loads only when setIcon or a restore supplies a URL.
     */
    override fun setup() {
        updateText()
        updateNewMenu()
    }

    override fun saveInstanceState(state: Parcelable): Parcelable {
        // The cast assumes onSaveInstanceChildState hands back the SavedState it was given, now
        // holding the children's states; this class's fields are added on top.
        val savedState = onSaveInstanceChildState(SavedState(state)) as SavedState
        savedState.text = text
        savedState.iconUrl = iconUrl
        savedState.isNew = isNew
        return savedState
    }

    override fun restoreInstanceState(state: Parcelable) {
        state as SavedState
        text = state.text
        iconUrl = state.iconUrl
        isNew = state.isNew
        updateText()
        // The loaded image itself isn't saved, so restore fetches it again through Glide from the
        // saved URL.
        updateIcon()
        updateNewMenu()
    }

    // Public

    /**
     * A null name shows an empty label.
     */
    fun setText(text: String?) {
        this.text = text
        updateText()
    }

    fun setIcon(url: String) {
        iconUrl = url
        updateIcon()
    }

    fun setNewMenu(isNew: Boolean) {
        this.isNew = isNew
        updateNewMenu()
    }

    // Support

    private fun updateText() {
        findViewById<TextView>(R.id.easyapp_menu_button_text_view_menu).text = text ?: ""
    }

    private fun updateIcon() {
        // Glide.with(this) ties the request to this view, and a new load into the same ImageView
        // replaces any earlier request, so quick calls to setIcon end with the last URL.
        Glide.with(this)
            .load(iconUrl)
            .fitCenter()
            .into(findViewById<ImageView>(R.id.easyapp_menu_button_image_view_icon))
    }

    private fun updateNewMenu() {
        // INVISIBLE rather than GONE keeps the badge's space in the layout whether or not it
        // shows.
        findViewById<TextView>(R.id.easyapp_menu_button_text_view_new_menu).visibility =
            if (isNew) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Parcel order: parent state, text, icon URL, then one byte for the new flag.
     */
    private class SavedState : BaseViewGroup.ChildSavedState {

        var text: String? = null
        var iconUrl: String? = null
        var isNew: Boolean = false

        constructor(superState: Parcelable) : super(superState)

        constructor(parcel: Parcel, classLoader: ClassLoader) : super(parcel, classLoader) {
            text = parcel.readString()
            iconUrl = parcel.readString()
            // Reads must follow the order writeToParcel writes; any nonzero byte counts as true.
            isNew = parcel.readByte() != 0.toByte()
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeString(text)
            out.writeString(iconUrl)
            out.writeByte(if (isNew) 1 else 0)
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
