/*
 * A spinner-like view that shows the selected string, or the placeholder when nothing is selected.
 * Clicking it opens a PopupWindow under the container, holding a search EditText and a ListView
 * backed by FilterByContainArrayAdapter. Typing runs the adapter's filter. Tapping a row stores
 * the selection, invokes the onItemSelected callback, updates the text and dismisses the popup.
 * Dismissing the popup also clears the search text, which filters with an empty term and so
 * restores the full list.
 */
package com.cylatra.easyapp.android.widget.searchablespinner

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Parcelable
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView

import com.cylatra.easyapp.android.R
import com.cylatra.library.android.kotlin.widget.core.BaseViewGroup

class SearchableSpinnerView : BaseViewGroup {

    private var adapter: FilterByContainArrayAdapter? = null
    private var onItemSelected: ((String?) -> Unit)? = null
    private var popupWindow: PopupWindow? = null
    private var view: View? = null
    private var listView: ListView? = null
    private var editTextSearch: EditText? = null
    private var showSearchBar: Boolean = true
    private var needNumberKeyboard = false

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun getLayoutResource(): Int = R.layout.easyapp_widget_searchable_spinner

    override fun setupStyleables(
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) {
        // Reads the XML flags; setup applies showSearchBar and isEnabled, so these values only
        // take effect if this runs before setup.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SearchableSpinnerView)
        // index 1: show search bar, index 0: enabled
        showSearchBar = typedArray.getBoolean(1, true)
        isEnabled = typedArray.getBoolean(0, true)
        typedArray.recycle()
    }

    override fun setup() {
        setupPopup()
        setIsEnable(isEnabled)
        showSearchBar(showSearchBar)
        // The whole view opens the popup, anchored below the container layout.
        setOnClickListener {
            showPopup(findViewById<LinearLayout>(R.id.easyapp_searchable_spinner_layout_container))
        }
    }

    var selectedItem: String? = null
        set(value) {
            field = value
            val textViewSelectedItem = findViewById<TextView>(R.id.easyapp_widget_searchable_spinner_text_view_selected_item)
            // A null selection falls back to the placeholder text.
            textViewSelectedItem.text = value ?: placeholder
        }

    /**
     * Restoring does nothing and saving returns the incoming state unchanged, so this view does
     * not persist selectedItem.
     */
    override fun restoreInstanceState(state: Parcelable) {}

    override fun saveInstanceState(state: Parcelable): Parcelable = state

    private fun setupPopup() {
        adapter = FilterByContainArrayAdapter(context, android.R.layout.simple_list_item_1)
        val inflater: LayoutInflater = LayoutInflater.from(context)
        // The popup content is inflated once with no parent and reused by every PopupWindow
        // created in showPopup.
        view = inflater.inflate(R.layout.easyapp_searchable_list_layout, null)
        editTextSearch = view?.findViewById(R.id.easyapp_searchable_list_edit_text_search)
        listView = view?.findViewById(R.id.easyapp_searchable_list_search_result_list_view)
        listView?.adapter = adapter
        // The position indexes the adapter's current, possibly filtered, rows, so the picked
        // string is the one shown.
        listView?.setOnItemClickListener { _, _, position, _ ->
            onItemClick(adapter?.getItem(position))
        }
        val textViewSelectedItem = findViewById<TextView>(R.id.easyapp_widget_searchable_spinner_text_view_selected_item)
        textViewSelectedItem.text = placeholder
        editTextSearch?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                val filterValue = editable.toString()
                // Each edit starts a new filter pass with the full current text.
                filterBySearchingTerm(filterValue)
            }

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    fun setIsEnable(isEnabled: Boolean) {
        this.isEnabled = isEnabled
        val layoutContainer = findViewById<LinearLayout>(R.id.easyapp_searchable_spinner_layout_container)
        layoutContainer.isEnabled = isEnabled
        val imageViewDropdownIcon = findViewById<ImageView>(R.id.easyapp_widget_searchable_spinner_image_view_dropdown_icon)
        imageViewDropdownIcon.isEnabled = isEnabled
    }

    fun setBackGround(background: Drawable?) {
        val layoutContainer = findViewById<LinearLayout>(R.id.easyapp_searchable_spinner_layout_container)
        layoutContainer.background = background
    }

    /**
     * The setter only touches the text when nothing is selected, so it never hides a chosen item.
     */
    var placeholder: String? = null
        set(value) {
            field = value
            if (selectedItem == null) {
                val textViewSelectedItem =
                    findViewById<TextView>(R.id.easyapp_widget_searchable_spinner_text_view_selected_item)
                textViewSelectedItem.text = value
            }
        }

    fun setItemList(itemList: ArrayList<String>) {
        adapter?.clear()
        // setItem replaces both the master list and the displayed rows; refreshAdapter then
        // reapplies an empty filter so the whole list shows.
        adapter?.setItem(itemList)
        refreshAdapter()
    }

    fun setOnItemSelected(onItemSelected: (String?) -> Unit) {
        this.onItemSelected = onItemSelected
    }

    /**
     * editTextSearch is created in setupPopup, so this call has no visible effect until setup has
     * run.
     */
    fun setNeedNumberKeyboard(needNumberKeyboard: Boolean) {
        this.needNumberKeyboard = needNumberKeyboard
        if (needNumberKeyboard) {
            // This opens a numeric keyboard that also allows a decimal point.
            editTextSearch?.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        } else {
            editTextSearch?.inputType = InputType.TYPE_CLASS_TEXT
        }
    }

    fun clearSelectedItem() {
        selectedItem = null
        val textViewSelectedItem = findViewById<TextView>(R.id.easyapp_widget_searchable_spinner_text_view_selected_item)
        textViewSelectedItem.text = placeholder
    }

    fun clearItem() {
        adapter?.clear()
        refreshAdapter()
        selectedItem = null
        val textViewSelectedItem = findViewById<TextView>(R.id.easyapp_widget_searchable_spinner_text_view_selected_item)
        textViewSelectedItem.text = placeholder
    }

    fun clearSearchBar() {
        // Emptying the text fires afterTextChanged, which filters with "" and shows every item
        // again.
        editTextSearch?.setText(null)
    }

    fun showSearchBar(show: Boolean) {
        if (show) {
            editTextSearch?.visibility = View.VISIBLE
        } else if (!show) {
            // GONE also removes the bar's space from the popup layout.
            editTextSearch?.visibility = View.GONE
        }
    }

    private fun onItemClick(item: String?) {
        selectedItem = item
        // The callback runs after selectedItem is updated, so it sees the new value.
        onItemSelected?.invoke(item)
        showSelectedItem(item)
    }

    private fun showSelectedItem(item: String?) {
        val textViewSelectedItem = findViewById<TextView>(R.id.easyapp_widget_searchable_spinner_text_view_selected_item)
        textViewSelectedItem.text = item
        popupWindow?.dismiss()
    }

    private fun showPopup(anchorView: View) {
        try {
            // The popup height depends on the current row count: 1 gives extra small, 2 small, 3
            // medium, and more than 3 large. Zero rows gives WRAP_CONTENT. For example, a filtered
            // list of 5 rows uses the large dimension.
            val height: Int = if (adapter != null && adapter!!.count == 1) {
                context.resources.getDimension(R.dimen.easyapp_widget_searchable_spinner_height_extra_small)
                    .toInt()
            } else if (adapter != null && adapter!!.count == 2) {
                context.resources.getDimension(R.dimen.easyapp_widget_searchable_spinner_height_small)
                    .toInt()
            } else if (adapter != null && adapter!!.count == 3) {
                context.resources.getDimension(R.dimen.easyapp_widget_searchable_spinner_height_medium)
                    .toInt()
            } else if ((adapter?.count ?: 0) > 3) {
                // large height
                context.resources.getDimension(R.dimen.easyapp_widget_searchable_spinner_height_large)
                    .toInt()
            } else {
                WindowManager.LayoutParams.WRAP_CONTENT
            }

            // A new PopupWindow is built on each open, as wide as this view's measured width.
            popupWindow = PopupWindow(view, measuredWidth, height)
            popupWindow?.contentView = view
            popupWindow?.isOutsideTouchable = true
            // Focusable lets the search EditText take keyboard input; outside touches dismiss the
            // popup.
            popupWindow?.isFocusable = true
            popupWindow?.update()
            popupWindow?.showAsDropDown(anchorView)
            // Closing the popup by any route resets the search term, so the next open starts
            // unfiltered.
            popupWindow?.setOnDismissListener {
                clearSearchBar()
            }

            listView?.invalidateViews()
        } catch (e: java.lang.IllegalStateException) {
            // An IllegalStateException while showing is only logged, and the popup stays closed.
            e.printStackTrace()
        }
    }

    private fun filterBySearchingTerm(filterValue: String) {
        // Filter runs the matching asynchronously and publishes the result later, so the list
        // updates after this returns.
        adapter?.filter?.filter(filterValue)
    }

    private fun refreshAdapter() {
        adapter?.filter?.filter("")
        adapter?.notifyDataSetChanged()
    }
}
