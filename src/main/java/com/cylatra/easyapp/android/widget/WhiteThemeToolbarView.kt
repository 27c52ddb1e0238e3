/*
 * Shows a toolbar with a title, a home button with its label, a back button with its label, and a
 * logo. Its state lives in private fields: the title and home-button flag, plus four nullable
 * click callbacks. setupStyleables fills the title and flag from XML, and the public setters
 * change them later. updateTitle and updateHomeButtonVisibility copy the fields onto the inflated
 * child views. saveInstanceState and restoreInstanceState carry the two fields through a
 * SavedState parcel and then re-apply them. The listeners read the callback fields when tapped, so
 * a callback set after setup still takes effect.
 */
package com.cylatra.easyapp.android.widget

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.cylatra.easyapp.android.R
import com.cylatra.library.android.kotlin.widget.core.BaseViewGroup

class WhiteThemeToolbarView : BaseViewGroup {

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

    override fun getLayoutResource(): Int = R.layout.easyapp_toolbar_white_theme

    /**
     * Attributes are read by index, so 0 and 1 must follow the order of
     * R.styleable.WhiteThemeToolbarView. A missing attribute leaves the home button shown and the
     * title empty.
     */
    override fun setupStyleables(attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        context.obtainStyledAttributes(
            attrs,
            R.styleable.WhiteThemeToolbarView
        ).apply {
            showHomeButton = getBoolean(0, true)
            title = getString(1) ?: ""
            recycle()
        }
    }

    /**
     * Every listener invokes its callback through ?.invoke(), so a tap before any callback is set
     * does nothing.
     */
    override fun setup() {
        updateTitle()
        updateHomeButtonVisibility()

        findViewById<AppCompatImageButton>(R.id.easyapp_toolbar_white_theme_image_button_back).setOnClickListener {
            onBackButtonClick?.invoke()
        }
        findViewById<AppCompatImageView>(R.id.easyapp_toolbar_white_theme_image_view_logo).setOnClickListener {
            onLogoClick?.invoke()
        }
        findViewById<AppCompatImageView>(R.id.easyapp_toolbar_white_theme_image_view_logo).setOnLongClickListener {
            // Returning true consumes the long press, so the logo's click callback does not also
            // fire.
            onLogoLongClick?.invoke()
            true
        }
    }

    override fun saveInstanceState(state: Parcelable): Parcelable {
        // The base class fills in its child state first, and then the two fields are added. The
        // cast assumes the returned object is still the SavedState passed in.
        val savedState = onSaveInstanceChildState(SavedState(state)) as SavedState
        savedState.title = title
        savedState.showHomeButton = showHomeButton
        return savedState
    }

    override fun restoreInstanceState(state: Parcelable) {
        // The cast throws ClassCastException unless the state came from saveInstanceState. The
        // fields are restored before the update calls so the views show the restored values.
        state as SavedState
        title = state.title
        showHomeButton = state.showHomeButton
        updateTitle()
        updateHomeButtonVisibility()
    }

    fun setTitle(title: String) {
        this.title = title
        updateTitle()
    }

    fun setHomeButtonVisibility(isVisible: Boolean) {
        showHomeButton = isVisible
        updateHomeButtonVisibility()
    }

    /**
     * Setting a back callback also makes the back button and its label visible, so no separate
     * showBackButton call is needed.
     */
    fun setOnBackButtonClick(onBackButtonClick: () -> Unit) {
        this.onBackButtonClick = onBackButtonClick
        showBackButton()
    }

    fun setOnHomeButtonClick(onClick: () -> Unit) {
        this.onHomeButtonClick = onClick
    }

    fun setOnLogoClickListener(onClick: () -> Unit) {
        this.onLogoClick = onClick
    }

    fun setOnLogoLongClickListener(onClick: () -> Unit) {
        this.onLogoLongClick = onClick
    }

    /**
     * The back button and its label always change visibility together. hideBackButton uses GONE,
     * so the hidden pair takes no layout space.
     */
    fun showBackButton() {
        findViewById<AppCompatImageButton>(R.id.easyapp_toolbar_white_theme_image_button_back).visibility = VISIBLE
        findViewById<AppCompatTextView>(R.id.easyapp_toolbar_white_theme_text_view_back).visibility = VISIBLE
    }

    fun hideBackButton() {
        findViewById<AppCompatImageButton>(R.id.easyapp_toolbar_white_theme_image_button_back).visibility = GONE
        findViewById<AppCompatTextView>(R.id.easyapp_toolbar_white_theme_text_view_back).visibility = GONE
    }

    private var title: String = ""
    /**
     * Defaults to true, the same default used for the XML attribute.
     */
    private var showHomeButton: Boolean = true
    private var onBackButtonClick: (() -> Unit)? = null
    private var onHomeButtonClick: (() -> Unit)? = null
    private var onLogoClick: (() -> Unit)? = null
    private var onLogoLongClick: (() -> Unit)? = null

    private fun updateTitle() {
        findViewById<AppCompatTextView>(R.id.easyapp_toolbar_white_theme_menu_title_text_view).text = title
    }

    /**
     * The hidden state uses INVISIBLE, not GONE, so the home button's space stays reserved. Its
     * click listener is removed while hidden and set again when shown.
     */
    private fun updateHomeButtonVisibility() {
        if (showHomeButton) {
            findViewById<AppCompatImageView>(R.id.easyapp_toolbar_white_theme_menu_navigation_home).visibility =
                VISIBLE
            findViewById<AppCompatTextView>(R.id.easyapp_toolbar_white_theme_text_view_home).visibility = VISIBLE
            findViewById<AppCompatImageView>(R.id.easyapp_toolbar_white_theme_menu_navigation_home).setOnClickListener {
                onHomeButtonClick?.invoke()
            }
        } else {
            findViewById<AppCompatImageView>(R.id.easyapp_toolbar_white_theme_menu_navigation_home).visibility =
                INVISIBLE
            findViewById<AppCompatTextView>(R.id.easyapp_toolbar_white_theme_text_view_home).visibility = INVISIBLE
            findViewById<AppCompatImageView>(R.id.easyapp_toolbar_white_theme_menu_navigation_home).setOnClickListener(
                null
            )
        }
    }

    private class SavedState : BaseViewGroup.ChildSavedState {

        var title: String = ""
        /**
         * The false default is never observed, because both saveInstanceState and the parcel
         * constructor overwrite it.
         */
        var showHomeButton: Boolean = false

        /**
         * Fields are read in the same order writeToParcel writes them, after the base state: title
         * first, then one byte. Any nonzero byte means shown, and a null title becomes an empty
         * string.
         */
        constructor(parcel: Parcel, classLoader: ClassLoader) : super(parcel, classLoader) {
            title = parcel.readString() ?: ""
            showHomeButton = parcel.readByte() != 0.toByte()
        }

        constructor(superState: Parcelable) : super(superState)

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeString(title)
            // The boolean is stored as a byte: 1 for shown, 0 for hidden.
            out.writeByte(if (showHomeButton) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.ClassLoaderCreator<SavedState> {
                override fun createFromParcel(`in`: Parcel): SavedState? {
                    return null
                }

                override fun createFromParcel(source: Parcel, loader: ClassLoader): SavedState {
                    return SavedState(source, loader)
                }

                override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls(size)
            }
        }
    }
}
