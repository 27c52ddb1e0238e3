/*
 * Wires a search and a clear button from its layout to three text fields and a listener. Search
 * reads the fields on each tap and turns them into lists of one-character strings, while clear
 * empties them and then calls the listener. No other state is kept: the fields are read fresh on
 * every tap.
 */
package com.cylatra.easyapp.android.widget

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.widget.Button
import android.widget.EditText
import com.cylatra.easyapp.android.R
import com.cylatra.library.android.kotlin.widget.core.BaseViewGroup

/**
 * Search form for choosing a phone number: a number pattern, digits the number must contain and
 * digits it must not contain. Search hands the three as lists to the listener; clear empties the
 * form and tells the listener.
 */
class SearchNumberView : BaseViewGroup {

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

    interface Listener {
        /**
         * specificNumberList has one entry per typed character of the pattern, in order, e.g.
         * "089" gives ["0", "8", "9"]. includeNumber and excludeNumber hold each typed digit
         * once, e.g. "7177" gives ["7", "1"].
         */
        fun onSearch(specificNumberList: ArrayList<String>, includeNumber: ArrayList<String>, excludeNumber: ArrayList<String>)

        fun onClear()
    }

    /**
     * With no listener set, search and clear still run but report nothing.
     */
    private var listener: Listener? = null

    override fun getLayoutResource(): Int = R.layout.easyapp_widget_search_number_view

    override fun setup() {
        // The listeners are bound once in setup; the private handlers read the listener field when
        // tapped, so setListener can come later.
        findViewById<Button>(R.id.easyapp_search_number_view_button_search).setOnClickListener {
            onSearch()
        }
        findViewById<Button>(R.id.easyapp_search_number_view_button_clear).setOnClickListener {
            onClear()
        }
    }

    override fun saveInstanceState(state: Parcelable): Parcelable =
        onSaveInstanceChildState(SavedState(state))

    /**
     * Nothing to restore here because SavedState adds no fields of its own.
     */
    override fun restoreInstanceState(state: Parcelable) {
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    private fun onSearch() {
        // Only outer whitespace is trimmed and nothing is filtered, so inner spaces and non-digits
        // each become an entry, e.g. "08 x" gives ["0", "8", " ", "x"]; an empty field gives an
        // empty list.
        val specificNumberList = findViewById<EditText>(R.id.easyapp_search_number_view_edit_text_specific_number)
            .text.toString().trim()
            .mapTo(arrayListOf()) { it.toString() }
        val includeNumber = distinctDigits(R.id.easyapp_search_number_view_edit_text_include_number)
        val excludeNumber = distinctDigits(R.id.easyapp_search_number_view_edit_text_exclude_number)
        listener?.onSearch(specificNumberList, includeNumber, excludeNumber)
    }

    private fun onClear() {
        // The fields are emptied before onClear, so the listener sees a cleared form.
        findViewById<EditText>(R.id.easyapp_search_number_view_edit_text_specific_number).setText("")
        findViewById<EditText>(R.id.easyapp_search_number_view_edit_text_include_number).setText("")
        findViewById<EditText>(R.id.easyapp_search_number_view_edit_text_exclude_number).setText("")
        listener?.onClear()
    }

    /**
     * Drops non-digit characters, then keeps the first copy of each digit in typed order, e.g.
     * "9a19" gives ["9", "1"]. isDigit counts any Unicode decimal digit, not just ASCII 0 to 9.
     */
    private fun distinctDigits(editTextId: Int): ArrayList<String> =
        findViewById<EditText>(editTextId).text.toString()
            .filter { it.isDigit() }
            .toList()
            .distinct()
            .mapTo(arrayListOf()) { it.toString() }

    /**
     * Holds only the children's states; the typed text comes back through them.
     */
    private class SavedState : BaseViewGroup.ChildSavedState {

        constructor(superState: Parcelable) : super(superState)
        /**
         * No extra fields, so reading only the parent state keeps it in step with writeToParcel,
         * which isn't overridden here.
         */
        constructor(parcel: Parcel, classLoader: ClassLoader) : super(parcel, classLoader)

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
