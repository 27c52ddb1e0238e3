/*
 * A menu tile view that shows a label, an icon loaded by Glide from a URL, and one badge view
 * driven either by a "new" flag or by a corner text. The five private fields are the source of
 * truth. Each setter changes a field and then calls the matching update method, which rewrites the
 * child views found by id in the inflated layout. setupStyleables fills the text, icon and flag
 * fields from XML attributes, and setup pushes them to the views. The nested SavedState carries
 * all five fields across a save and restore.
 */
package com.cylatra.easyapp.android.widget

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import com.bumptech.glide.Glide
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.extension.isNotNullOrEmpty
import com.cylatra.library.android.kotlin.widget.core.BaseViewGroup

class AllMenuButton : BaseViewGroup {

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

    /**
     * Literal label. When it is non-null it takes precedence over textResId in both updateText and
     * getText.
     */
    private var text: String? = null

    /**
     * String resource used for the label when text is null. 0 means no resource, which leads to an
     * empty label.
     */
    @StringRes
    private var textResId: Int = 0

    private var iconUrl: String? = null

    private var isNew: Boolean = false

    /**
     * Custom badge text. The setters keep it and isNew from being active together, because both
     * drive the same badge view.
     */
    private var cornerText: String? = null

    override fun setupStyleables(attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {

        val a = context.obtainStyledAttributes(
            attrs,
            R.styleable.AllMenuButton
        )

        // Styleable indices: 0 = icon, 1 = is new, 2 = text
        text = a.getString(
            2
        )

        // getResourceId returns the default 0 when the attribute is a literal rather than a
        // resource reference. Since text is also filled from this index, updateText prefers text
        // whenever it is set.
        textResId = a.getResourceId(
            2,
            0
        )

        iconUrl = a.getString(
            0
        )

        isNew = a.getBoolean(
            1,
            false
        )

        // The TypedArray must be recycled once all reads are done and must not be touched
        // afterwards.
        a.recycle()
    }

    /**
     * Applies the label, icon and new flag. cornerText has no XML attribute, so the corner-text
     * step is not run here.
     */
    override fun setup() {

        updateText()
        updateIcon()
        updateNewMenu()
    }

    override fun getLayoutResource(): Int {

        return R.layout.easyapp_widget_all_menu_button
    }

    override fun saveInstanceState(state: Parcelable): Parcelable {

        // The result is cast back to SavedState so that the five fields can be copied onto it.
        val savedState = onSaveInstanceChildState(

            SavedState(state)

        ) as SavedState

        savedState.text = text
        savedState.textResId = textResId
        savedState.iconUrl = iconUrl
        savedState.isNew = isNew
        savedState.cornerText = cornerText

        return savedState
    }

    override fun restoreInstanceState(state: Parcelable) {

        // Smart cast: the state must be the SavedState built by saveInstanceState, otherwise this
        // throws ClassCastException.
        state as SavedState

        text = state.text
        textResId = state.textResId
        iconUrl = state.iconUrl
        isNew = state.isNew
        cornerText = state.cornerText

        updateText()
        updateIcon()
        updateNewMenu()
        // updateNewMenu and updateCornerText both set the same badge view. The corner-text step
        // runs last only when isNew is off, so a set "new" flag keeps the badge shown.
        if (!isNew) updateCornerText()
    }

    // Public

    fun setText(text: String?) {

        this.text = text
        // Resetting the resource id makes this string the only label source. Passing null with no
        // resource set yields an empty label.
        textResId = 0

        updateText()
    }

    fun setText(@StringRes resId: Int) {

        // Clearing text lets updateText fall through to the resource id.
        text = null
        textResId = resId

        updateText()
    }

    fun getText(): String {

        // When text is null this falls back to the string resource held in textResId, or to an
        // empty string when no resource is set.
        return text
            ?: if (textResId != 0) context.getString(textResId) else ""
    }

    fun setIcon(url: String) {

        iconUrl = url

        updateIcon()
    }

    fun setNewMenu(isNew: Boolean) {

        this.isNew = isNew
        // Each badge setter clears the other badge source, so after any setter call isNew and
        // cornerText are never both active.
        cornerText = null

        updateNewMenu()
    }

    fun setCornerMenuText(text: String?) {

        cornerText = text
        // Example: setCornerMenuText("5") sets isNew to false, writes "5" into the badge and makes
        // it visible. A null text writes the easyapp_text_new string but leaves the badge
        // invisible.
        isNew = false

        updateCornerText()
    }

    fun isNewMenu(): Boolean {

        return isNew
    }

    // Support

    private fun updateText() {

        text?.let {

            findViewById<TextView>(R.id.easyappp_all_menu_button_text_view_menu).setText(it)

        } ?: apply {

            if (textResId != 0) {

                findViewById<TextView>(R.id.easyappp_all_menu_button_text_view_menu).setText(
                    textResId
                )

            } else {

                findViewById<TextView>(R.id.easyappp_all_menu_button_text_view_menu).setText("")
            }
        }
    }

    private fun updateIcon() {

        // Each call starts a new Glide request into the same ImageView, so setting a new URL
        // replaces the previously loaded image.
        Glide.with(this)
            .load(iconUrl)
            .fitCenter()
            .into(findViewById<ImageView>(R.id.easyappp_all_menu_button_image_view_icon))
    }

    private fun updateNewMenu() {

        // Turning the flag on discards any corner text. This method only toggles visibility and
        // never writes the badge text, so the badge shows whatever text it last held.
        isNew.takeIf { it }?.let {

            cornerText = null
        }

        findViewById<TextView>(R.id.easyappp_all_menu_button_text_view_new_menu).visibility =
            if (isNew) View.VISIBLE else View.INVISIBLE
    }

    private fun updateCornerText() {

        // A null corner text falls back to the easyapp_text_new string resource.
        findViewById<TextView>(R.id.easyappp_all_menu_button_text_view_new_menu).text =
            cornerText.takeIf { it != null } ?: context.getString(R.string.easyapp_text_new)

        // Visibility depends on cornerText itself, not on the fallback text written above.
        findViewById<TextView>(R.id.easyappp_all_menu_button_text_view_new_menu).visibility =
            if (cornerText.isNotNullOrEmpty()) View.VISIBLE else View.INVISIBLE
    }

    // For Child View State
    private class SavedState : BaseViewGroup.ChildSavedState {

        var text: String? = null
        var textResId: Int = 0
        var iconUrl: String? = null
        var isNew: Boolean = false
        var cornerText: String? = null

        constructor(superState: Parcelable) : super(superState)
        /**
         * Reads must follow the exact order of writeToParcel: text, textResId, iconUrl, isNew as
         * one byte, then cornerText.
         */
        constructor(parcel: Parcel, classLoader: ClassLoader) : super(parcel, classLoader) {

            text = parcel.readString()
            textResId = parcel.readInt()
            iconUrl = parcel.readString()
            // The flag travels as one byte, and any nonzero byte reads back as true.
            isNew = parcel.readByte() != 0.toByte()
            cornerText = parcel.readString()
        }

        override fun writeToParcel(out: Parcel, flags: Int) {

            super.writeToParcel(out, flags)

            out.writeString(text)
            out.writeInt(textResId)
            out.writeString(iconUrl)
            out.writeByte(if (isNew) 1 else 0)
            out.writeString(cornerText)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.ClassLoaderCreator<SavedState> =

                object : Parcelable.ClassLoaderCreator<SavedState> {

                    // Rebuilds the state with the supplied class loader, reading the fields in the
                    // constructor above.
                    override fun createFromParcel(source: Parcel, loader: ClassLoader): SavedState {

                        return SavedState(source, loader)
                    }

                    override fun createFromParcel(source: Parcel): SavedState? {

                        return null
                    }

                    override fun newArray(size: Int): Array<SavedState?> {

                        return arrayOfNulls(size)
                    }

                }
        }
    }
}
