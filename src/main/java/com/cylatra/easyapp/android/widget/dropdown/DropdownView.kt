/*
 * A clickable view that shows the text of the chosen Dropdown.Item; a click opens a
 * DropdownWebSupport dialog listing the items set through setDropdownItemList. Picking an entry,
 * either in the dialog or by value through setSelectItem, goes through onDropDownItemSelected.
 * That method stores selectedItem, updates the text view and notifies the OnItemSelectedListener.
 * Background and text gravity come from styled attributes or setters and are kept across saved
 * instance state; the item list and the selection are not.
 */
package com.cylatra.easyapp.android.widget.dropdown

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import com.cylatra.easyapp.android.R
import com.cylatra.library.android.kotlin.widget.core.BaseViewGroup

open class DropdownView : BaseViewGroup {

    private var backgroundResId = 0
    private var gravity = 0
    /**
     * Only replaced by a non-empty list; show returns at once while it is null.
     */
    private var itemList: ArrayList<Dropdown.Item>? = null
    private var text: String? = null
    private var textResId = 0
    private var listener: OnItemSelectedListener? = null

    var selectedItem: Dropdown.Item? = null
        private set

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    interface OnItemSelectedListener {
        fun onItemSelected(item: Dropdown.Item)
    }

    override fun getLayoutResource(): Int {
        return R.layout.easyapp_widget_dropdown
    }

    /**
     * Reads the DropdownView attributes by index: index 0 is the background resource and index 1
     * the gravity, both defaulting to 0.
     */
    override fun setupStyleables(attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.DropdownView)

        this.backgroundResId = array.getResourceId(0, 0)
        this.gravity = array.getInt(1, 0x00)

        array.recycle()
    }

    override fun setup() {
        // Starts disabled and unclickable until setDropdownItemList gets a non-empty list.
        this.isEnabled = false
        this.isClickable = false

        this.setOnClickListener {
            show(itemList)
        }

        updateTextGravity()
        updateBackground()
    }

    override fun saveInstanceState(state: Parcelable): Parcelable {
        // The fields are copied after the child state is saved. SavedState writes them after its
        // parent's data, so its Parcel constructor can read them back in that order.
        return (onSaveInstanceChildState(SavedState(state)) as SavedState).also {
            it.backgroundResId = backgroundResId
            it.gravity = gravity
        }
    }

    override fun restoreInstanceState(state: Parcelable) {
        val savedState = state as SavedState

        // Only the fields are restored here; updateTextGravity and updateBackground are not
        // called.
        this.backgroundResId = savedState.backgroundResId
        this.gravity = savedState.gravity
    }

    fun setDropdownItemList(itemList: ArrayList<Dropdown.Item>?) {
        // A null or empty list turns clicks off but keeps any earlier list.
        if (itemList.isNullOrEmpty()) {
            this.isEnabled = false
            this.isClickable = false
        } else {
            this.itemList = itemList
            this.isEnabled = true
            this.isClickable = true
        }
    }

    fun setSelectItem(value: String) {
        // Matches the first item whose value equals the argument; with no match nothing changes
        // and the listener is not called. A match notifies the listener just as a pick from the
        // dialog does.
        itemList?.firstOrNull { it.value == value }?.let {
            selectedItem = it
            onDropDownItemSelected(it)
        }
    }

    fun setOnItemSelectedListener(listener: OnItemSelectedListener?) {
        this.listener = listener
    }

    fun setTextGravity(gravity: Int) {
        this.gravity = gravity
        updateTextGravity()
    }

    fun setBackgroundResId(backgroundResId: Int) {
        this.backgroundResId = backgroundResId
        updateBackground()
    }

    private fun updateTextGravity() {
        findViewById<TextView>(R.id.easyapp_widget_dropdown_text_view_selected_item).let {
            it.gravity = gravity
        }
    }

    private fun updateBackground() {
        // 0 means no background was set, so the layout keeps its own background.
        if (backgroundResId != 0) {
            findViewById<LinearLayout>(R.id.easyapp_widget_dropdown_layout_container)
                .setBackgroundResource(backgroundResId)
        }
    }

    private fun show(itemList: ArrayList<Dropdown.Item>?) {
        itemList ?: return

        // The key is left empty.
        val dropdown = Dropdown("", itemList)

        DropdownWebSupport.Builder(context, dropdown).build().apply {
            setOnItemClickListener { dialog, item ->
                onDropDownItemSelected(item)
                // The selection is handled before the dialog closes.
                dialog.dismiss()
            }
        }.show()
    }

    private fun onDropDownItemSelected(item: Dropdown.Item) {
        selectedItem = item
        findViewById<TextView>(R.id.easyapp_widget_dropdown_text_view_selected_item).text = item.text
        listener?.onItemSelected(item)
    }

    private class SavedState : BaseViewGroup.ChildSavedState {
        var backgroundResId: Int = 0
        var gravity: Int = 0

        constructor(superState: Parcelable) : super(superState)

        constructor(inParcel: Parcel, loader: ClassLoader) : super(inParcel, loader) {
            backgroundResId = inParcel.readInt()
            gravity = inParcel.readInt()
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(backgroundResId)
            out.writeInt(gravity)
        }

        companion object CREATOR : Parcelable.ClassLoaderCreator<SavedState> {
            override fun createFromParcel(parcel: Parcel, loader: ClassLoader): SavedState {
                return SavedState(parcel, loader)
            }

            override fun createFromParcel(parcel: Parcel): SavedState? {
                return null
            }

            override fun newArray(size: Int): Array<SavedState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
