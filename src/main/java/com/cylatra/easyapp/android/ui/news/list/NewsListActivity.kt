/*
 * Shows news items as horizontal pages with one tab per news group, beside a profile summary and a
 * location title. The chain starts in setup, which asks for user info; its success stores the
 * user, fills the profile view and then requests the main menu (which sets the title) and the news
 * list (which builds the tabs). Observers for every request are registered in prepare, so prepare
 * has to run before setup for any result to reach the screen. User info, the news list and the
 * location name are written to and read from the saved-state bundle, and restore rebuilds the UI
 * from them without a new request. Clicking an item reports it as read, opens a content screen
 * chosen by its info type and marks the item read locally.
 */
package com.cylatra.easyapp.android.ui.news.list

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.dialog.DialogManager
import com.cylatra.easyapp.android.dialog.DialogViewModel
import com.cylatra.easyapp.android.dialog.alert.AlertMessageDialogListener
import com.cylatra.easyapp.android.extension.isNotNullOrEmpty
import com.cylatra.easyapp.android.extension.trimMenuRestrictWord
import com.cylatra.easyapp.android.ui.auth.AuthViewModel
import com.cylatra.easyapp.android.ui.core.EasyAppActivity
import com.cylatra.easyapp.android.ui.main.MainViewModel
import com.cylatra.easyapp.android.ui.news.CommunicationNewsViewModel
import com.cylatra.easyapp.android.ui.news.content.NewsImageContentActivity
import com.cylatra.easyapp.android.ui.news.content.NewsPdfContentActivity
import com.cylatra.easyapp.android.ui.news.content.NewsVideoContentActivity
import com.cylatra.easyapp.android.ui.news.content.NewsWebContentActivity
import com.cylatra.easyapp.android.ui.webview.WebViewActivity
import com.cylatra.easyapp.android.util.DateUtility
import com.cylatra.easyapp.android.vo.rest.news.CommunicationNews
import com.cylatra.easyapp.android.vo.rest.news.SendCommunicationNewsRead
import com.cylatra.easyapp.android.vo.ui.menu.HomeInfo
import com.cylatra.easyapp.android.vo.ui.mygoal.MyGoalSummaryResult
import com.cylatra.easyapp.android.vo.ui.profile.UserInfo
import kotlinx.android.synthetic.main.easyapp_news_activity_news_list.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class NewsListActivity : EasyAppActivity() {

    companion object {
        const val EXTRA_USER_INFO =
                "com.cylatra.easyapp.android.ui.news.list.extra_user_info"
        /**
         * Used only as a saved-state key; saveInstanceState and restoreInstanceState must keep
         * using the same key for the list to survive recreation.
         */
        const val EXTRA_COMMUNICATION_NEWS_LIST =
                "com.cylatra.easyapp.android.ui.news.list.extra_communication_news_list"
        const val EXTRA_LOCATION_NAME =
                "com.cylatra.easyapp.android.ui.news.list.extra_location_name"
        /**
         * Alert key for the empty-news dialog; the alert listener in prepare finishes the activity
         * when OK is pressed on a dialog with this key.
         */
        const val KEY_EMPTY_NEWS =
                "com.cylatra.easyapp.android.ui.news.list.key_empty_news"
    }

    /**
     * Supplies the summary date range text and the current date used to pick the query month.
     */
    private val dateUtility by inject<DateUtility>()

    private val mainViewModel by viewModel<MainViewModel>()
    private val authViewModel by viewModel<AuthViewModel>()
    private val dialogViewModel by viewModel<DialogViewModel>()
    private val communicationNewsViewModel by viewModel<CommunicationNewsViewModel>()

    /*region UI Variable*/
    private val adapter: NewsCategoryAdapter = NewsCategoryAdapter()
    /*endregion*/

    /*region Memory Variable*/
    private var userInfo: UserInfo? = null
    /**
     * Holds the full list as received, before the type filter, so the saved state keeps every item
     * and the filter is applied again on each rebuild.
     */
    private var communicationNewsList: List<CommunicationNews>? = null
    /**
     * Filled from the main menu result; an empty string means the menu gave no name.
     */
    private var locationName: String? = null
    /**
     * Kept only so the next rebuild can detach the previous mediator before attaching a new one.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null
    /*endregion*/

    override fun setupLayoutView(): Int {
        return R.layout.easyapp_news_activity_news_list
    }

    override fun bindView() {}

    override fun restoreArgument(bundle: Bundle) {}

    /**
     * Only reads values back into fields; the views are updated later in restore.
     */
    override fun restoreInstanceState(savedInstanceState: Bundle) {
        with(savedInstanceState) {
            userInfo = getParcelable(EXTRA_USER_INFO)
            communicationNewsList = getParcelableArrayList(EXTRA_COMMUNICATION_NEWS_LIST)
            locationName = getString(EXTRA_LOCATION_NAME)
        }
    }

    override fun prepare() {
        authViewModel.getUserInfoSuccess.observe(this, getUserInfoSuccessObserver)
        authViewModel.getUserInfoFailure.observe(this, getUserInfoFailureObserver)
        authViewModel.getUserInfoLoading.observe(this, getUserInfoLoadingObserver)

        mainViewModel.getMainMenuSuccess.observe(this, getMainMenuSuccessObserver)
        mainViewModel.getMainMenuFailure.observe(this, getMainMenuFailureObserver)
        mainViewModel.getMainMenuLoading.observe(this, getMainMenuLoadingObserver)
        mainViewModel.getSummaryPaymentSuccess.observe(this, getSummaryPaymentSuccessObserver)
        mainViewModel.getSummaryPaymentFailure.observe(this, getSummaryPaymentFailureObserver)
        mainViewModel.getSummaryPaymentLoading.observe(this, getSummaryPaymentLoadingObserver)

        communicationNewsViewModel.getCommunicationNewsSuccess.observe(
            this,
            getCommunicationNewsListSuccessObserver
        )
        communicationNewsViewModel.getCommunicationNewsFailure.observe(
            this,
            getCommunicationNewsListFailureObserver
        )
        communicationNewsViewModel.getCommunicationNewsLoading.observe(
            this,
            getCommunicationNewsListLoadingObserver
        )
        communicationNewsViewModel.sendCommunicationNewsReadSuccess.observe(
            this,
            sendCommunicationNewsReadSuccessObserver
        )
        communicationNewsViewModel.sendCommunicationNewsReadFailure.observe(
            this,
            sendCommunicationNewsReadFailureObserver
        )
        communicationNewsViewModel.sendCommunicationNewsReadLoading.observe(
            this,
            sendCommunicationNewsReadLoadingObserver
        )

        // Only the empty-news key closes the screen; OK on any other alert, or on one with a null
        // key, does nothing here.
        dialogViewModel.alertMessage.observe(this, object : AlertMessageDialogListener {
            override fun onClickButtonOkDialog(key: String?, data: Bundle?) {
                key?.let {
                    when (it) {
                        KEY_EMPTY_NEWS -> finish()
                    }
                }
            }
        })

        easyapp_news_list_toolbar.setHomeButtonVisibility(true)
        easyapp_news_list_toolbar.setOnHomeButtonClick {
            onBackPressed()
        }

        // The listener is set before the adapter is attached, so item clicks are routed from the
        // first page shown.
        adapter.setListener(onCommunicationNewsClick)
        easyapp_news_list_view_pager_content.adapter = adapter
        easyapp_news_list_view_pager_content.orientation = ViewPager2.ORIENTATION_HORIZONTAL
    }

    /**
     * Rebuilds from saved fields only. A saved empty list gives zero tabs and does not show the
     * empty dialog again, since that dialog comes only from the news success observer.
     * updateProfileView here also sends a fresh summary request.
     */
    override fun restore() {
        if (userInfo != null) {
            updateProfileView(userInfo!!)
        }
        if (communicationNewsList != null) {
            setupCommunicationNewsList(communicationNewsList!!)
        }
        updateTitle(locationName)
    }

    override fun saveInstanceState(outState: Bundle) {
        with(outState) {
            putParcelable(EXTRA_USER_INFO, userInfo)
            // putParcelableArrayList needs an ArrayList, so the list is copied into one; a null
            // list is stored as null and skipped on restore.
            putParcelableArrayList(
                EXTRA_COMMUNICATION_NEWS_LIST,
                communicationNewsList?.let { ArrayList(it) }
            )
            putString(EXTRA_LOCATION_NAME, locationName)
        }
    }

    override fun initialize() {}

    override fun setup() {
        // Cached user info is allowed here, while the menu request that follows asks for fresh
        // data.
        authViewModel.getUserInfo(needFresh = false)
    }

    /**
     * The field is set before the menu request, which reads it through userInfo?, while the news
     * request uses the observed value directly.
     */
    private val getUserInfoSuccessObserver = Observer<UserInfo> {
        userInfo = it

        updateProfileView(it)
        mainViewModel.getMainMenuList(
            userInfo?.selectedAscAccount?.ascCode,
            userInfo?.locationCode,
            role = userInfo?.role,
            needFresh = true
        )

        communicationNewsViewModel.getCommunicationNewsList(
            locationCode = it.locationCode,
            role = it.role
        )
    }

    private val getUserInfoFailureObserver = Observer<String> {
        showMessageDialog(it)
    }

    /**
     * Loading states for every request are observed but change nothing on screen.
     */
    private val getUserInfoLoadingObserver = Observer<Unit> {}

    /**
     * The list is stored even when empty so the saved state records it; in that case the tabs
     * already shown are left as they were and only the dialog appears.
     */
    private val getCommunicationNewsListSuccessObserver = Observer<List<CommunicationNews>> {
        communicationNewsList = it

        if (it.isNullOrEmpty()) {
            showEmptyCommunicationNewsDialog()
        } else {
            setupCommunicationNewsList(communicationNewsList = it)
        }
    }

    private val getCommunicationNewsListFailureObserver = Observer<String?> {
        showMessageDialog(it)
    }

    private val getCommunicationNewsListLoadingObserver = Observer<Unit> {}

    /**
     * The outcome of the read report is ignored; the item is marked read locally whatever the
     * server answers.
     */
    private val sendCommunicationNewsReadSuccessObserver = Observer<SendCommunicationNewsRead> {}

    private val sendCommunicationNewsReadFailureObserver = Observer<String?> {}

    private val sendCommunicationNewsReadLoadingObserver = Observer<Unit> {}

    // Keeps news with type id 3 and shows one tab per news type
    private fun setupCommunicationNewsList(communicationNewsList: List<CommunicationNews>) {
        // Both lists are replaced inside also, and they come from the same map, so tab i and page
        // i share one key.
        var categoryItemList = arrayListOf<ArrayList<CommunicationNews>>()
        var categoryTabList = arrayListOf<String>()
        communicationNewsList
            .filter { it.typeId == 3 }
            .groupBy { it.newsType ?: "" }
            .mapValues { (_, b) ->
                ArrayList(b)
            }
            .also { newList ->
                categoryTabList = ArrayList(newList.keys)
                categoryItemList = ArrayList(newList.values)
            }

        // A new mediator is attached on every call, including restore and each successful reload,
        // in place of the previous one. attach() builds one tab per adapter page at once and the
        // tab strategy reads categoryTabList by position, so the adapter gets the new pages first.
        tabLayoutMediator?.detach()
        adapter.setCommunicationNewsCategoryList(categoryItemList)
        adapter.notifyDataSetChanged()
        tabLayoutMediator = TabLayoutMediator(
            easyapp_news_list_tab_layout_content,
            easyapp_news_list_view_pager_content
        ) { tab, position ->
            tab.setCustomView(R.layout.easyapp_news_view_tab)

            easyapp_news_list_view_pager_content.setCurrentItem(tab.position, true)
            // Reads the title list built above by page position, matching the pages handed to the
            // adapter.
            tab.text = categoryTabList[position]
        }.apply { attach() }
    }

    private val getMainMenuSuccessObserver = Observer<HomeInfo> {
        // A missing name becomes an empty string, which updateTitle shows as an empty title.
        locationName = it.locationName?.trimMenuRestrictWord() ?: ""
        updateTitle(locationName)
    }

    private val getMainMenuFailureObserver = Observer<String> {
        showMessageDialog(it)
    }

    private val getMainMenuLoadingObserver = Observer<Unit> { }

    /**
     * Only the first payment entry is shown; with no entries the profit text is "-" and a null
     * date is passed to getDateRange.
     */
    private val getSummaryPaymentSuccessObserver = Observer<MyGoalSummaryResult> {
        dismissDialog()
        easyapp_news_list_profile_view_content.showLayoutHomeSummary()
        easyapp_news_list_profile_view_content.setTextProfit(it.paymentList?.getOrNull(0)?.total ?: "-")
        easyapp_news_list_profile_view_content.setTextDate(dateUtility.getDateRange(it.paymentList?.getOrNull(0)?.totalDate, needBuddhistEra = true))
    }

    /**
     * A failed summary hides the summary area and shows no message, unlike the other failures.
     */
    private val getSummaryPaymentFailureObserver = Observer<String> {
        easyapp_news_list_profile_view_content.hideLayoutHomeSummary()
    }

    private val getSummaryPaymentLoadingObserver = Observer<Unit> { }

    private fun openWebUrl(url: String) {
        val bundle = Bundle().apply {
            putString("com.cylatra.easyapp.android.ui.webview.web_url", url)
            putString("com.cylatra.easyapp.android.ui.webview.title", locationName)
        }

        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * Every content screen gets the same bundle key; an info type other than 1 to 4, or null,
     * starts nothing.
     */
    private fun goToCommunicationNewsContent(communicationNews: CommunicationNews) {
        val bundle = Bundle().apply {
            putParcelable("com.cylatra.easyapp.android.ui.news.extra_news_content", communicationNews)
        }

        when (communicationNews.infoType) {
            1 -> {
                val intent = Intent(this, NewsPdfContentActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }
            2 -> {
                val intent = Intent(this, NewsWebContentActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }
            3 -> {
                val intent = Intent(this, NewsImageContentActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }
            4 -> {
                val intent = Intent(this, NewsVideoContentActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }
        }
    }

    /**
     * Changes only the passed object; nothing here tells the adapter to redraw.
     */
    private fun setCommunicationNewsItemRead(communicationNews: CommunicationNews) {
        communicationNews.read = "completed"
    }

    /**
     * Uses KEY_EMPTY_NEWS so that pressing OK closes this screen.
     */
    private fun showEmptyCommunicationNewsDialog() {
        DialogManager.showAlert(
            message = getString(R.string.easyapp_news_empty_news_list),
            key = KEY_EMPTY_NEWS,
            fragmentManager = supportFragmentManager
        )
    }

    private fun updateTitle(title: String?) {
        easyapp_news_list_toolbar.setTitle(title ?: "")
    }

    /**
     * Besides filling the view, this starts a summary request with needFresh true when reportRole
     * is not null or empty, otherwise hides the summary; it runs both from the user info observer
     * and from restore.
     */
    private fun updateProfileView(userInfo: UserInfo) {
        with(easyapp_news_list_profile_view_content) {
            setTextLocation(userInfo.locationCode)
            setTextASC(userInfo.selectedAscAccount?.ascCode)
            setAscAccountList(
                ascAccountList = userInfo.ascCodeList ?: listOf(),
                selectedAscCode = userInfo.selectedAscAccount?.ascCode ?: ""
            )
            if (userInfo.reportRole.isNotNullOrEmpty()) {
                mainViewModel.getSummaryPayment(userInfo.reportRole ?: "", getIdentify(userInfo), getDateToQueryHomeIncentive(), needFresh = true)
            } else {
                hideLayoutHomeSummary()
            }
        }
    }

    private fun getDateToQueryHomeIncentive(): String {
        val currentDateTime = dateUtility.getCurrentDate()
        // On the first day of a month the query uses the previous month (offset -1), because
        // the current month has just begun. On any other day it uses the current month.
        return if (currentDateTime.date == 1) {
            dateUtility.getYearMonthString(offset = -1)
        } else {
            dateUtility.getYearMonthString(offset = 0)
        }
    }

    /**
     * Picks the id sent with the summary request: reportRole "LOCATION" gives the location code,
     * "ASC" gives the selected ASC code, which may be null, and any other role gives an empty
     * string.
     */
    private fun getIdentify(userInfo: UserInfo): String? {
        return when (userInfo.reportRole) {
            "LOCATION" -> {
                userInfo.locationCode
            }
            "ASC" -> {
                userInfo.selectedAscAccount?.ascCode
            }
            else -> ""
        }
    }

    /**
     * Order per click: report read to the server, open the content screen, then set the local read
     * flag.
     */
    private val onCommunicationNewsClick = object : NewsCategoryAdapter.Listener {
        override fun onItemClick(communicationNews: CommunicationNews) {
            communicationNewsViewModel.sendCommunicationNewsRead(communicationNews.id)
            goToCommunicationNewsContent(communicationNews)
            setCommunicationNewsItemRead(communicationNews)
        }
    }

}
