/*
 * An abstract popup screen shows one news item and wires its sell, close, download and share
 * buttons, while subclasses draw the content and handle download and share. The news item comes in
 * as a parcelable extra and is saved together with the fetched user info when the activity is
 * recreated. setup needs communicationNews to be filled in first, and the item's flags and menu
 * link decide which buttons are visible. A sell press does one of three things: it opens a named
 * activity page, starts the Fibre app flow, or asks MainViewModel for a menu URL. Observers
 * registered in bindView carry each view-model result back to this screen.
 */
package com.cylatra.easyapp.android.ui.news.content

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageButton

import androidx.lifecycle.Observer

import com.akexorcist.library.dialoginteractor.DialogLauncher
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.dialog.DialogViewModel
import com.cylatra.easyapp.android.dialog.alert.AlertMessageDialogListener
import com.cylatra.easyapp.android.ui.auth.AuthViewModel
import com.cylatra.easyapp.android.ui.core.EasyAppActivity
import com.cylatra.easyapp.android.ui.main.MainViewModel
import com.cylatra.easyapp.android.ui.webview.WebViewActivity
import com.cylatra.easyapp.android.util.ActivityPageNavigator
import com.cylatra.easyapp.android.util.FibreUtility
import com.cylatra.easyapp.android.util.PlayStoreUtility
import com.cylatra.easyapp.android.vo.rest.news.CommunicationNews
import com.cylatra.easyapp.android.vo.ui.dialog.ImageRequest
import com.cylatra.easyapp.android.vo.ui.profile.UserInfo

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class NewsContentActivity : EasyAppActivity() {

    /**
     * The same keys serve as the intent extra and as the saved-state keys, so an argument and its
     * restored value share one name.
     */
    companion object {
        const val EXTRA_NEWS_CONTENT = "com.cylatra.easyapp.android.ui.news.extra_news_content"
        const val EXTRA_USER_INFO = "com.cylatra.easyapp.android.ui.news.extra_user_info"
    }

    //<editor-fold desc="Injected View Models">
    private val mainViewModel: MainViewModel by viewModel()
    private val authViewModel: AuthViewModel by viewModel()
    private val dialogViewModel: DialogViewModel by viewModel()
    //</editor-fold>

    //<editor-fold desc="Injected Dependencies">
    private val activityPageNavigator: ActivityPageNavigator by inject()
    private val playStoreUtility: PlayStoreUtility by inject()
    private val fibreUtility: FibreUtility by inject()
    //</editor-fold>

    //<editor-fold desc="View Components">
    private val buttonSell: Button by lazy {
        findViewById<Button>(R.id.easyapp_news_popup_activity_content_button_sell)
    }
    private val buttonClose: ImageButton by lazy {
        findViewById<ImageButton>(R.id.easyapp_news_popup_activity_content_image_button_close)
    }
    private val buttonDownload: ImageButton by lazy {
        findViewById<ImageButton>(R.id.easyapp_news_popup_activity_content_image_button_download)
    }
    private val buttonShare: ImageButton by lazy {
        findViewById<ImageButton>(R.id.easyapp_news_popup_activity_content_image_button_share)
    }
    //</editor-fold>

    //<editor-fold desc="Member Variables">
    protected var communicationNews: CommunicationNews? = null
    /**
     * Only the success observer or restoreInstanceState sets this, so openSellUrl and
     * openFibreAppObserver may receive null and pass it on when no fetch succeeded.
     */
    protected var userInfo: UserInfo? = null
    //</editor-fold>

    override fun restoreArgument(bundle: Bundle) {
        // Only the news item is read from the arguments, because user info is fetched rather than
        // passed in.
        communicationNews = bundle.getParcelable(EXTRA_NEWS_CONTENT)
    }

    override fun setup() {

        // The sell button shows only when menuLink is non-null and non-empty; for example, a news
        // item whose menuLink is "" hides the button.
        val hasRedirectLink = communicationNews != null && communicationNews?.menuLink != null && communicationNews?.menuLink?.isNotEmpty() == true

        setSellButtonVisibility(hasRedirectLink)

        // A null news item or a null tag counts as false, so the button is hidden.
        setDownloadButtonVisibility(communicationNews?.tagDownload ?: false)

        setShareButtonVisibility(communicationNews?.tagshare ?: false)

        updateContent(communicationNews)

    }

    override fun bindView() {

        buttonSell.setOnClickListener {
            openSellUrl()
        }

        buttonClose.setOnClickListener {
            finish()
        }

        buttonDownload.setOnClickListener {
            onDownloadButtonClick()
        }

        buttonShare.setOnClickListener {
            onShareButtonClick()
        }

        //<editor-fold desc="Message Dialog">
        (dialogViewModel.alertMessage as DialogLauncher).observe(this, object : AlertMessageDialogListener {
            override fun onClickButtonOkDialog(tag: String?, data: Bundle?) {
                when (tag) {
                    "com.cylatra.easyapp.dialog.download_fibre" -> {
                        playStoreUtility.openPlayStoreWith("com.ais.mimo.aisfibre")
                    }
                }
            }
        })
        //</editor-fold>

        //<editor-fold desc="Get User Info">
        authViewModel.getUserInfoSuccess.observe(this, getUserInfoSuccessObserver)
        authViewModel.getUserInfoFailure.observe(this, getUserInfoFailureObserver)
        authViewModel.getUserInfoLoading.observe(this, getUserInfoLoadingObserver)
        //</editor-fold>

        //<editor-fold desc="Fibre App">
        mainViewModel.getFibreDeepLink.observe(this, getFibreDeepLinkObserver)
        mainViewModel.openFibreApp.observe(this, openFibreAppObserver)
        mainViewModel.openPlayStore.observe(this, openPlayStoreObserver)
        mainViewModel.getMenuUrl.observe(this, openSellUrlObserver)
        //</editor-fold>

    }

    override fun initialize() {
        // User info is fetched only when the news exists and its menu link is non-empty; a null or
        // empty link or a null news item skips the fetch, so userInfo stays null unless restored
        // from saved state.
        if (communicationNews != null && communicationNews?.menuLink?.isNotEmpty() == true) {
            authViewModel.getUserInfo(false)
        }
    }

    override fun prepare() {

    }

    override fun restoreInstanceState(savedInstanceState: Bundle) {
        communicationNews = savedInstanceState.getParcelable(EXTRA_NEWS_CONTENT)
        userInfo = savedInstanceState.getParcelable(EXTRA_USER_INFO)
    }

    override fun restore() {

    }

    override fun saveInstanceState(outState: Bundle) {
        outState.putParcelable(EXTRA_NEWS_CONTENT, communicationNews)
        outState.putParcelable(EXTRA_USER_INFO, userInfo)
    }

    private fun setSellButtonVisibility(isVisible: Boolean) {
        buttonSell.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    // The image and video viewers show a word beside the download and share buttons; the PDF and
    // web viewers, whose buttons show platform icons, have none.
    private fun setDownloadButtonVisibility(isVisible: Boolean) {
        buttonDownload.visibility = if (isVisible) View.VISIBLE else View.GONE
        findViewById<View>(R.id.easyapp_news_popup_activity_content_text_view_download)?.visibility = buttonDownload.visibility
    }

    private fun setShareButtonVisibility(isVisible: Boolean) {
        buttonShare.visibility = if (isVisible) View.VISIBLE else View.GONE
        findViewById<View>(R.id.easyapp_news_popup_activity_content_text_view_share)?.visibility = buttonShare.visibility
    }

    private fun openSellUrl() {
        // The name "FibreMenuActivity" starts the installed-app check. Any other non-null page
        // name, such as "X", calls openActivityByType(this, "X"). A null redirect or a null page
        // name falls through to getMenuUrl, whose result reaches openSellUrlObserver.
        when (communicationNews?.redirect?.activityPage) {
            "FibreMenuActivity" -> {
                mainViewModel.checkFibreAppInDevice()
            }
            else -> {
                // also returns the page name itself, so the elvis branch runs only when the page
                // name is null.
                communicationNews?.redirect?.activityPage?.also { pageName ->
                    activityPageNavigator.openActivityByType(this, pageName)
                }
                        ?: mainViewModel.getMenuUrl(userInfo, communicationNews?.redirect)
            }
        }
    }

    private val getUserInfoSuccessObserver = Observer<UserInfo> {
        userInfo = it
    }

    /**
     * userInfo keeps its earlier value; the failure text is only shown as a dialog.
     */
    private val getUserInfoFailureObserver = Observer<String> {
        showMessageDialog(it)
    }

    private val getUserInfoLoadingObserver = Observer<Unit> {

    }

    /**
     * Setting the package limits the VIEW intent to the Fibre app instead of showing a chooser.
     */
    private val getFibreDeepLinkObserver = Observer<Uri> {
        startActivity(Intent(Intent.ACTION_VIEW, it).apply {
            `package` = "com.ais.mimo.aisfibre"
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        })
    }

    private val getFibreTokenIdFailureObserver = Observer<String> {
        showDefaultErrorDialog()
    }

    private val getFibreTokenIdLoadingObserver = Observer<Unit> {

    }

    private val openFibreAppObserver = Observer<Unit> {
        // Both arguments come from userInfo, so both are null when the user info fetch never
        // succeeded.
        mainViewModel.getFibreTokenId(userInfo?.locationCode, userInfo?.selectedAscAccount?.ascCode)
    }

    /**
     * The emitted string is not used; the dialog text comes from resources and the key routes the
     * OK press to the store.
     */
    private val openPlayStoreObserver = Observer<String> {
        showAlertMessageDialog(
                getString(R.string.easyapp_fibre_open_store_message),
                buttonOkMessage = getString(R.string.easyapp_fibre_download_app_message),
                imageRequest = ImageRequest(R.drawable.easyapp_icon_fibre_app),
                key = "com.cylatra.easyapp.dialog.download_fibre"
        )
    }

    private val openSellUrlObserver = Observer<String> {
        // The URL comes from the emitted value and the title from the news item, which may be
        // null.
        val title = communicationNews?.titleMessage
        val bundle = Bundle().apply {
            putString("com.cylatra.easyapp.android.ui.webview.web_url", it)
            putString("com.cylatra.easyapp.android.ui.webview.title", title)
        }
        startActivity(Intent(this, WebViewActivity::class.java).apply {
            putExtras(bundle)
        })
    }

    /**
     * Receives the news item exactly as setup holds it, so an implementation must handle null.
     */
    abstract fun updateContent(communicationNews: CommunicationNews?)

    /**
     * Runs on a download press; the button is visible only when tagDownload is true.
     */
    abstract fun onDownloadButtonClick()

    /**
     * Runs on a share press; the button is visible only when tagshare is true.
     */
    abstract fun onShareButtonClick()

}
