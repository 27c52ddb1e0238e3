/*
 * Keeps the title and two visibility settings in fields, and pushes them to a title view and to a
 * back and a home button from its layout. Values come from attributes while the view is built,
 * then from setters, and each setter refreshes only what it changes. The home button's setting has
 * three states, shown, hidden or undecided, and undecided falls back on whether a home handler
 * exists. The title and both settings are saved and restored; the click handlers are not.
 */
package com.cylatra.easyapp.android.widget

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import com.cylatra.easyapp.android.R
import com.cylatra.library.android.kotlin.widget.core.BaseViewGroup

/**
 * A screen's title bar: a back button on the left, the title, and a home button on the right.
 * The home button shows as the titlebarShowHomeButton attribute or showHomeButton says; when
 * neither says, it shows once a home handler is set. The back button shows unless
 * titlebarShowBackButton is false.
 */
class TitlebarView : BaseViewGroup {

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

    // These are set while the base constructor runs, before this class's own initializers; they
    // start at the JVM defaults (null, false) so no initializer overwrites what was set.
    private var title: String? = null
    /**
     * null is the undecided state; only the attribute, showHomeButton or a restore set it.
     */
    private var isHomeButtonShown: Boolean? = null
    private var isBackButtonHidden: Boolean = false
    private var onBackClick: (() -> Unit)? = null
    private var onHomeClick: (() -> Unit)? = null

    /**
     * The title text. Also settable with setText, which takes a string or a string resource.
     */
    var text: String
        get() = title ?: ""
        set(value) {
            title = value
            updateTitle()
        }

    override fun getLayoutResource(): Int = R.layout.easyapp_widget_titlebar_view

    override fun setupStyleables(attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        context.obtainStyledAttributes(attrs, R.styleable.TitlebarView, defStyleAttr, defStyleRes).apply {
            title = getString(R.styleable.TitlebarView_titlebarText)
            // Checking hasValue first keeps the field null when the attribute is absent, rather
            // than reading false and hiding the button for good.
            if (hasValue(R.styleable.TitlebarView_titlebarShowHomeButton)) {
                isHomeButtonShown = getBoolean(R.styleable.TitlebarView_titlebarShowHomeButton, false)
            }
            // Read with a default of true and then inverted, so a missing attribute leaves the
            // back button shown.
            isBackButtonHidden = !getBoolean(R.styleable.TitlebarView_titlebarShowBackButton, true)
            recycle()
        }
    }

    override fun setup() {
        updateTitle()
        updateButtonVisibility()

        // The click listeners read the handler fields when tapped, so handlers set after setup
        // still work, and a tap with none set does nothing.
        findViewById<ImageView>(R.id.easyapp_titlebar_back_button).setOnClickListener {
            onBackClick?.invoke()
        }
        findViewById<ImageView>(R.id.easyapp_titlebar_home_button).setOnClickListener {
            onHomeClick?.invoke()
        }
    }

    override fun saveInstanceState(state: Parcelable): Parcelable {
        // Handlers are lambdas and aren't saved; after recreation an undecided home button stays
        // hidden until setOnHomeClick runs again.
        val savedState = onSaveInstanceChildState(SavedState(state)) as SavedState
        savedState.title = title
        savedState.isHomeButtonShown = isHomeButtonShown
        savedState.isBackButtonHidden = isBackButtonHidden
        return savedState
    }

    override fun restoreInstanceState(state: Parcelable) {
        state as SavedState
        title = state.title
        isHomeButtonShown = state.isHomeButtonShown
        isBackButtonHidden = state.isBackButtonHidden
        updateTitle()
        updateButtonVisibility()
    }

    // Public

    fun setText(text: CharSequence) {
        // toString drops any spans, so styled text shows as plain.
        this.text = text.toString()
    }

    fun setText(@StringRes resId: Int) {
        // The resource is resolved once, now, and stored as a plain string.
        this.text = context.getString(resId)
    }

    /**
     * Also shows the home button, unless the attribute or showHomeButton has already decided.
     */
    fun setOnHomeClick(onClick: () -> Unit) {
        onHomeClick = onClick
        updateButtonVisibility()
    }

    fun setOnBackClick(onClick: () -> Unit) {
        // Unlike setOnHomeClick, this doesn't change visibility; the back button follows only
        // titlebarShowBackButton.
        onBackClick = onClick
    }

    fun showHomeButton(isShow: Boolean) {
        isHomeButtonShown = isShow
        updateButtonVisibility()
    }

    // Support

    private fun updateTitle() {
        findViewById<TextView>(R.id.easyapp_titlebar_text_view_title).text = title ?: ""
    }

    /**
     * A hidden button stays INVISIBLE with its word, so the title keeps its place in the middle.
     */
    private fun updateButtonVisibility() {
        // Example: no attribute and no showHomeButton call leaves the field null, so the home
        // button is INVISIBLE until setOnHomeClick; after showHomeButton(false) it stays INVISIBLE
        // even with a handler.
        val home = if (isHomeButtonShown ?: (onHomeClick != null)) VISIBLE else INVISIBLE
        findViewById<ImageView>(R.id.easyapp_titlebar_home_button).visibility = home
        findViewById<TextView>(R.id.easyapp_titlebar_home_text).visibility = home
        val back = if (isBackButtonHidden) INVISIBLE else VISIBLE
        findViewById<ImageView>(R.id.easyapp_titlebar_back_button).visibility = back
        findViewById<TextView>(R.id.easyapp_titlebar_back_text).visibility = back
    }

    /**
     * Parcel order: parent state, title, then one byte for each button's visibility; the home
     * byte is -1 while neither the attribute nor showHomeButton has decided.
     */
    private class SavedState : BaseViewGroup.ChildSavedState {

        var title: String? = null
        var isHomeButtonShown: Boolean? = null
        var isBackButtonHidden: Boolean = false

        constructor(superState: Parcelable) : super(superState)

        constructor(parcel: Parcel, classLoader: ClassLoader) : super(parcel, classLoader) {
            title = parcel.readString()
            // Any byte other than -1 and 0 reads as true, matching the 1 that writeToParcel
            // writes.
            isHomeButtonShown = when (parcel.readByte().toInt()) {
                -1 -> null
                0 -> false
                else -> true
            }
            // Must come after the title and the home byte, the order writeToParcel uses.
            isBackButtonHidden = parcel.readByte() != 0.toByte()
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeString(title)
            // Writing -1 for null keeps the undecided state distinct from false across a restore.
            out.writeByte(
                when (isHomeButtonShown) {
                    null -> -1
                    false -> 0
                    true -> 1
                }
            )
            out.writeByte(if (isBackButtonHidden) 1 else 0)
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
