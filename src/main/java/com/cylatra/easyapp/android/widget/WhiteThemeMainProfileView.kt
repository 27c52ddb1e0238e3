/*
 * Fills text views in its layout from setters and keeps the account list and the selected code so
 * it can offer a switch. setAscAccountList decides whether the account row is tappable; a tap
 * builds a pop-up list from a snapshot of the accounts, and a pick dismisses the pop-up, shows the
 * new code and then reports the pick. The listener hears when the pop-up shows, when it is
 * dismissed and what was picked, in that order for a pick. Only the children's states are saved.
 */
package com.cylatra.easyapp.android.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.vo.ui.menu.AscAccount
import com.cylatra.library.android.kotlin.widget.core.BaseViewGroup

/**
 * The profile card of the home and all-menu screens: the user's location code, the selected ASC
 * account, and a summary (profit and date range) that can be hidden. With more than one ASC
 * account, tapping the account opens a list to switch to another.
 */
class WhiteThemeMainProfileView : BaseViewGroup {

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
         * isNewAccount is false when the account picked is the one already selected.
         */
        fun onAscAccountSelected(account: AscAccount, isNewAccount: Boolean)

        fun onSwitchAccountWindowDismiss()

        fun onSwitchAccountWindowShow()
    }

    /**
     * Optional; without it the pop-up still works but nothing is reported.
     */
    private var listener: Listener? = null
    private var ascAccountList: List<AscAccount> = emptyList()
    /**
     * Set by setTextASC, setAscAccountList and a pick; it decides which row the list checks and
     * whether a pick counts as new.
     */
    private var selectedAscCode: String? = null
    /**
     * Non-null only while the pop-up is showing; its dismiss listener clears it.
     */
    private var switchAccountWindow: PopupWindow? = null

    override fun getLayoutResource(): Int = R.layout.easyapp_widget_white_theme_main_profile_view

    /**
     * Runs inside the base constructor, before this class's fields are initialised, so it must not
     * read them. The account row stays unclickable until a list of two or more accounts arrives.
     */
    override fun setup() {
        findViewById<LinearLayout>(R.id.easyapp_white_theme_main_profile_view_layout_asc).apply {
            setOnClickListener { showSwitchAccountWindow() }
            // The click listener stays attached; clickability alone turns it on and off.
            isClickable = false
        }
    }

    override fun saveInstanceState(state: Parcelable): Parcelable =
        onSaveInstanceChildState(SavedState(state))

    override fun restoreInstanceState(state: Parcelable) {
    }

    override fun onDetachedFromWindow() {
        // Dismissing before detach keeps the pop-up from staying on screen after its anchor has
        // gone; the dismiss listener still runs and reports it.
        switchAccountWindow?.dismiss()
        super.onDetachedFromWindow()
    }

    // Public

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun setTextLocation(locationCode: String?) {
        findViewById<TextView>(R.id.easyapp_white_theme_main_profile_view_text_view_location).text =
            locationCode ?: "-"
    }

    fun setTextASC(ascCode: String?) {
        selectedAscCode = ascCode
        findViewById<TextView>(R.id.easyapp_white_theme_main_profile_view_text_view_asc).text = ascCode ?: "-"
    }

    /**
     * The accounts offered by the switch list; selectedAscCode marks the current one.
     */
    fun setAscAccountList(ascAccountList: List<AscAccount>, selectedAscCode: String) {
        this.ascAccountList = ascAccountList
        this.selectedAscCode = selectedAscCode
        // The code is stored but the shown text isn't updated here; setTextASC changes that.
        updateSwitchAccountAvailability()
    }

    fun setTextProfit(profit: String?) {
        findViewById<TextView>(R.id.easyapp_white_theme_main_profile_view_text_view_profit).text = profit ?: "-"
    }

    fun setTextDate(date: String?) {
        findViewById<TextView>(R.id.easyapp_white_theme_main_profile_view_text_view_date).text = date ?: ""
    }

    fun showLayoutHomeSummary() {
        findViewById<LinearLayout>(R.id.easyapp_white_theme_main_profile_view_layout_home_summary).visibility =
            View.VISIBLE
    }

    fun hideLayoutHomeSummary() {
        findViewById<LinearLayout>(R.id.easyapp_white_theme_main_profile_view_layout_home_summary).visibility =
            View.GONE
    }

    // Support

    /**
     * Switching needs at least two accounts; the arrow shows only then.
     */
    private fun updateSwitchAccountAvailability() {
        val canSwitch = ascAccountList.size > 1
        findViewById<LinearLayout>(R.id.easyapp_white_theme_main_profile_view_layout_asc).isClickable = canSwitch
        findViewById<ImageView>(R.id.easyapp_white_theme_main_profile_view_image_view_switch_account).visibility =
            if (canSwitch) View.VISIBLE else View.GONE
    }

    private fun showSwitchAccountWindow() {
        // Returns with one account or none, and while a pop-up is already showing, so two can't
        // stack.
        if (ascAccountList.size <= 1 || switchAccountWindow?.isShowing == true) return
        val anchor = findViewById<LinearLayout>(R.id.easyapp_white_theme_main_profile_view_layout_asc)
        // A snapshot, so a setAscAccountList call while the pop-up is open can't shift the
        // positions the item click reads.
        val accounts = ascAccountList
        val listView = ListView(context).apply {
            adapter = ArrayAdapter(
                context,
                android.R.layout.simple_list_item_single_choice,
                accounts.map { account ->
                    listOfNotNull(account.ascCode, account.name).joinToString(" ")
                }
            )
            choiceMode = ListView.CHOICE_MODE_SINGLE
            val selectedIndex = accounts.indexOfFirst { it.ascCode == selectedAscCode }
            // With no account matching the selected code, no row is checked.
            if (selectedIndex >= 0) setItemChecked(selectedIndex, true)
            setBackgroundColor(Color.WHITE)
        }
        // The list matches the account row's width and sizes its height to content; the last
        // argument makes the pop-up focusable, so the back key closes it.
        val window = PopupWindow(listView, anchor.width, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            setBackgroundDrawable(ColorDrawable(Color.WHITE))
            isOutsideTouchable = true
            // Every way of closing runs this, including after a pick, so the field clears and the
            // listener hears the dismiss before onAscAccountSelected.
            setOnDismissListener {
                switchAccountWindow = null
                listener?.onSwitchAccountWindowDismiss()
            }
        }
        listView.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            val account = accounts[position]
            // Compared before setTextASC changes selectedAscCode, so picking the current account
            // gives false.
            val isNewAccount = account.ascCode != selectedAscCode
            window.dismiss()
            setTextASC(account.ascCode)
            listener?.onAscAccountSelected(account, isNewAccount)
        }
        switchAccountWindow = window
        // showAsDropDown places the list just below the account row.
        window.showAsDropDown(anchor)
        listener?.onSwitchAccountWindowShow()
    }

    /**
     * Holds only the children's states; the screen sets the texts again from its data.
     */
    private class SavedState : BaseViewGroup.ChildSavedState {

        constructor(superState: Parcelable) : super(superState)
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
