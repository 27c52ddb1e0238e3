/*
 * Runs a phone-number picking screen with a countdown. When the countdown reaches zero the screen
 * closes through back navigation, and the Next button opens the package screen. prepare wires the
 * title bar, buttons, search view, adapter and timer observer. setup starts the countdown and
 * fills the list with a header item, one item per number, and a footer item. Picking a number in
 * the adapter shows it, formatted, in the selected-number text. After the list is filled, one
 * layout pass decides whether the scroll-to-top button is shown.
 */
package com.cylatra.easyapp.android.ui.newregister.pooling

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.extension.formatPhoneNumber
import com.cylatra.easyapp.android.ui.core.EasyAppActivity
import com.cylatra.easyapp.android.ui.newregister.pooling.adapter.AvailablePhoneNumberAdapter
import com.cylatra.easyapp.android.ui.newregister.pooling.vo.AvailablePhoneNumberItem
import com.cylatra.easyapp.android.ui.newregister.pooling.vo.BaseItem
import com.cylatra.easyapp.android.ui.newregister.pooling.vo.FooterItem
import com.cylatra.easyapp.android.ui.newregister.pooling.vo.HeaderItem
import com.cylatra.easyapp.android.ui.newregister.selectpackage.NewRegisterSelectPackageActivity
import com.cylatra.easyapp.android.widget.SearchNumberView
import kotlinx.android.synthetic.main.easyapp_activity_new_register_pooling_number.easyapp_activity_pooling_number_button_next as buttonNext
import kotlinx.android.synthetic.main.easyapp_activity_new_register_pooling_number.easyapp_activity_pooling_number_image_button_scroll_to_top as buttonScrollToTop
import kotlinx.android.synthetic.main.easyapp_activity_new_register_pooling_number.easyapp_activity_pooling_number_pooling_number_header as poolingNumberHeader
import kotlinx.android.synthetic.main.easyapp_activity_new_register_pooling_number.easyapp_activity_pooling_number_recycler_view_available_phone_number_list as recyclerViewAvailablePhoneNumberList
import kotlinx.android.synthetic.main.easyapp_activity_new_register_pooling_number.easyapp_activity_pooling_number_scroll_view_container as scrollViewContainer
import kotlinx.android.synthetic.main.easyapp_activity_new_register_pooling_number.easyapp_activity_pooling_number_search_number_view as searchNumberView
import kotlinx.android.synthetic.main.easyapp_activity_new_register_pooling_number.easyapp_activity_pooling_number_text_view_selected_phone_number as textViewSelectedPhoneNumber
import kotlinx.android.synthetic.main.easyapp_activity_new_register_pooling_number.easyapp_activity_pooling_number_text_view_timer as textViewTimer
import kotlinx.android.synthetic.main.easyapp_activity_new_register_pooling_number.easyapp_activity_pooling_number_title_bar as titlebarView
import org.koin.androidx.viewmodel.ext.android.viewModel

class NewRegisterPoolingNumberActivity : EasyAppActivity() {

    private val viewModel: NewRegisterPoolingNumberViewModel by viewModel()
    private val adapter = AvailablePhoneNumberAdapter()
    /**
     * Only an exact 0 is treated as time-out and closes the screen. Every other value, including
     * any other value at or below zero, just redraws the timer text.
     */
    private val countDownResultObserver = Observer<Long> { millis ->
        when (millis) {
            0L -> this.onTimeOut()
            else -> this.onTimerUpdated(millis)
        }
    }
    /**
     * The adapter may report a null number. In that case the selected text shows the hyphen string
     * resource instead of a formatted number.
     */
    private val availablePhoneNumberListener = object: AvailablePhoneNumberAdapter.Listener {
        override fun onPhoneNumberSelected(phoneNumber: String?) {
            this@NewRegisterPoolingNumberActivity.onSelectPhoneNumber(phoneNumber?.formatPhoneNumber() ?: this@NewRegisterPoolingNumberActivity.getString(R.string.hyphen))
        }
    }

    private val searchNumberListener = object: SearchNumberView.Listener {
        override fun onSearch(specificNumberList: ArrayList<String>, includeNumber: ArrayList<String>, excludeNumber: ArrayList<String>) {
        }

        override fun onClear() {
        }
    }

    override fun setupLayoutView(): Int {
        return R.layout.easyapp_activity_new_register_pooling_number
    }

    override fun initialize() {

    }

    override fun bindView() {

    }

    override fun restore() {

    }

    override fun restoreArgument(bundle: Bundle) {

    }

    override fun restoreInstanceState(savedInstanceState: Bundle) {

    }

    override fun saveInstanceState(outState: Bundle) {

    }

    override fun prepare() {
        titlebarView.setOnBackClick {
            this.onBackPressed()
        }

        // The observer is bound to this activity's lifecycle, so LiveData delivers countdown
        // values only while the activity is at least started.
        this.viewModel.countDownResult.observe(this, this.countDownResultObserver)
        // Hands the activity lifecycle to the countdown LiveData helper before setup calls
        // startCountDown.
        this.viewModel.initCountDown(this.lifecycle)

        this.buttonNext.setOnClickListener{ this.onNextButtonClick() }
        this.buttonScrollToTop.setOnClickListener { this.scrollToTop() }

        this.searchNumberView.setListener(this.searchNumberListener)

        this.recyclerViewAvailablePhoneNumberList.layoutManager = LinearLayoutManager(this)
        this.recyclerViewAvailablePhoneNumberList.adapter = this.adapter
        this.adapter.setListener(this.availablePhoneNumberListener)
    }

    override fun setup() {
        this.startCountDown()

        this.updatePhoneNumberList()
    }

    private fun updatePhoneNumberList() {
        // Each pair's first value is the displayed phone number. The second value is passed
        // unchanged as the second argument of AvailablePhoneNumberItem.
        val mockList = arrayListOf(
            Pair("0829921881", "72849502911"),
            Pair("0829921882", "72849502912"),
            Pair("0829921883", "72849502913"),
            Pair("0829921884", "72849502914"),
            Pair("0829921885", "72849502915"),
            Pair("0829921886", "72849502916")
        )
        val itemList = this.convertPhoneNumberListToItemList(mockList)

        this.adapter.updateItemList(itemList)

        // Must run after the adapter update, because the visibility check needs the container's
        // height once the new items are laid out.
        this.updateScrollToTopButtonVisibility()
    }

    private fun updateScrollToTopButtonVisibility() {
        val view = this.scrollViewContainer
        val vto = view.viewTreeObserver
        vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Example: a container 800 px tall holding a 1200 px child gives -400, so the
                // content overflows and the button is shown. A 600 px child gives 200, and an
                // equal height gives 0; both hide the button.
                val verticalSpace = view.measuredHeight - view.getChildAt(0).height // if negative = visible
                if (verticalSpace < 0) this@NewRegisterPoolingNumberActivity.buttonScrollToTop.visibility = View.VISIBLE
                else this@NewRegisterPoolingNumberActivity.buttonScrollToTop.visibility = View.GONE
                // The listener removes itself after its first call, so the visibility is decided
                // once per updatePhoneNumberList call. If the captured observer is no longer
                // alive, the view's current observer is used for removal instead.
                if (vto.isAlive) {
                    // removeOnGlobalLayoutListener exists only from API 16 (JELLY_BEAN). Older
                    // devices need the deprecated method name.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        vto.removeOnGlobalLayoutListener(this)
                    } else {
                        @Suppress("DEPRECATION")
                        vto.removeGlobalOnLayoutListener(this)
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    } else {
                        @Suppress("DEPRECATION")
                        view.viewTreeObserver.removeGlobalOnLayoutListener(this)
                    }
                }
            }
        })
    }

    /**
     * The header is always first and the footer always last. An empty input still yields two
     * items, the header and the footer.
     */
    private fun convertPhoneNumberListToItemList(phoneNumberList: ArrayList<Pair<String, String>>): ArrayList<BaseItem> {
        val itemList = arrayListOf<BaseItem>()
        itemList.add(HeaderItem())
        val availablePhoneNumberItemList = phoneNumberList.mapTo(arrayListOf()) { AvailablePhoneNumberItem(it.first, it.second) }
        itemList.addAll(availablePhoneNumberItemList)
        itemList.add(FooterItem())
        return itemList
    }

    private fun updateHeader(phoneNumber: String, simNumber: String) {
        this.poolingNumberHeader.phoneNumber = phoneNumber
        this.poolingNumberHeader.simNumber = simNumber
    }

    private fun startCountDown() {
        this.viewModel.startCountDown()
    }

    private fun stopCountDown() {
        this.viewModel.stopCountDown()
    }

    private fun onSelectPhoneNumber(phoneNumber: String) {
        this.textViewSelectedPhoneNumber.text = phoneNumber
    }

    private fun onTimerUpdated(millis: Long) {
        // Example: 125000 ms gives 125 s, so second is 5, minute is 2, and the text reads "02:05".
        val second = (millis / 1000) % 60
        val minute = ((millis / 1000) / 60).toInt()

        // padStart only adds leading zeros. Minutes of 100 or more keep all their digits rather
        // than being cut to two.
        val formatTimerText = "${minute.toString().padStart(2, '0')}:${second.toString().padStart(2, '0')}"

        this.textViewTimer.text = formatTimerText
    }

    /**
     * A time-out reuses back navigation, so it behaves the same as pressing back.
     */
    private fun onTimeOut() {
        this.onBackPressed()
    }

    private fun onNextButtonClick() {
        this.goToPackageScreen()
    }

    private fun scrollToTop() {
        // Scrolls the outer scroll container, not the RecyclerView, because the button's
        // visibility is based on that container's overflow.
        this.scrollViewContainer.smoothScrollTo(0, 0)
    }

    private fun goToPackageScreen() {
        // Copies every extra this activity was started with into the new intent, passing earlier
        // data forward. With no extras, an empty bundle is sent. This activity is not finished and
        // stays on the back stack.
        val bundle = Bundle()
        this.intent.extras?.let { bundle.putAll(it) }

        val intent = Intent(this, NewRegisterSelectPackageActivity::class.java)
        intent.putExtras(bundle)
        this.startActivity(intent)

    }
}
