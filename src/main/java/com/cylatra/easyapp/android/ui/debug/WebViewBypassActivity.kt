/*
 * Debug screen that opens a typed or previously used URL in the web view screen and records new
 * URLs in a history list. prepare attaches observers to the view model, requests the whole
 * history, builds the list adapter and wires the Go button. Each history emission replaces urlList
 * and pushes it to the adapter. urlList is also saved into the instance-state bundle and read back
 * from it, and restore refreshes the adapter from it. Both the Go button and a tapped history row
 * lead to goToWebViewScreen.
 */
package com.cylatra.easyapp.android.ui.debug

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.db.room.entity.DebugUrlHistory
import com.cylatra.easyapp.android.ui.core.EasyAppActivity
import com.cylatra.easyapp.android.ui.debug.adapter.DebugUrlHistoryAdapter
import com.cylatra.easyapp.android.ui.webview.WebViewActivity
import kotlinx.android.synthetic.main.easyapp_activity_web_view_bypass.easyapp_activity_web_view_bypass_button_go as buttonGo
import kotlinx.android.synthetic.main.easyapp_activity_web_view_bypass.easyapp_activity_web_view_bypass_edit_text_url as editTextUrl
import kotlinx.android.synthetic.main.easyapp_activity_web_view_bypass.easyapp_activity_web_view_bypass_recycler_view_url_history as recyclerViewUrlHistory
import org.koin.androidx.viewmodel.ext.android.viewModel

class WebViewBypassActivity : EasyAppActivity() {

    companion object {
        private const val EXTRA_URL_LIST = "com.cylatra.easyapp.android.ui.debug.extra_url_list"
    }

    private val viewModel: WebViewBypassViewModel by viewModel()

    /**
     * Null until the first history emission or a restored bundle fills it; goToWebViewScreen picks
     * its id branch on this null case.
     */
    private var urlList: ArrayList<String>? = null

    private lateinit var adapter: DebugUrlHistoryAdapter

    private val getAllUrlHistorySuccessObserver = Observer<List<DebugUrlHistory>> { urlHistoryList ->
        urlList = ArrayList(urlHistoryList.map { it.url })
        updateUrlList()
    }

    private val insertUrlHistorySuccessObserver = Observer<Unit> {
    }

    override fun setupLayoutView(): Int = R.layout.easyapp_activity_web_view_bypass

    override fun bindView() {
    }

    override fun initialize() {
    }

    override fun prepare() {
        // Observers are attached before getAllUrlHistory is called, so the result of that request
        // already has a listener.
        viewModel.getGetAllUrlHistorySuccess()
            .observe(this, getAllUrlHistorySuccessObserver)

        viewModel.getInsertUrlHistorySuccess()
            .observe(this, insertUrlHistorySuccessObserver)

        viewModel.getAllUrlHistory()

        // The adapter has to be assigned before updateUrlList runs, because that method reads this
        // lateinit field.
        adapter = DebugUrlHistoryAdapter().apply {
            setOnUrlClickListener {
                goToWebViewScreen(it)
            }
        }

        recyclerViewUrlHistory.apply {
            // The third argument reverses the layout, so the first entry of the list is drawn at
            // the bottom.
            layoutManager = LinearLayoutManager(this@WebViewBypassActivity, LinearLayoutManager.VERTICAL, true)
            adapter = this@WebViewBypassActivity.adapter
        }

        buttonGo.setOnClickListener {
            goToWebViewScreen(editTextUrl.text.toString())
        }
    }

    override fun setup() {
    }

    override fun restoreArgument(bundle: Bundle) {
    }

    override fun restoreInstanceState(savedInstanceState: Bundle) {
        // getStringArrayList returns null when the bundle has no list under this key, and restore
        // then passes that null to the adapter.
        urlList = savedInstanceState.getStringArrayList(EXTRA_URL_LIST)
    }

    override fun restore() {
        updateUrlList()
    }

    override fun saveInstanceState(outState: Bundle) {
        outState.putStringArrayList(EXTRA_URL_LIST, urlList)
    }

    /**
     * Blank input is ignored. Otherwise the URL is stored only if it is new, and the web view
     * screen is started with it either way.
     */
    private fun goToWebViewScreen(url: String) {
        //check valid url
        if (url.isBlank()) {
            return
        }

        //save url to database
        urlList?.also {
            // URLs already in the list are not inserted again. With three stored URLs, a new one
            // gets id 4. When urlList is still null, the elvis branch below runs instead and
            // passes id 0.
            if (!it.contains(url)) {
                // Room's generated ids start at 1, so the next free id is size + 1
                viewModel.insertUrlHistory(it.size + 1, url)
            }
        } ?: viewModel.insertUrlHistory(urlList?.size ?: 0, url)

        val bundle = Bundle()
        // The URL goes to the web view screen as a string extra under this literal key.
        bundle.putString("com.cylatra.easyapp.android.ui.webview.web_url", url)
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    private fun updateUrlList() {
        adapter.updateUrlList(urlList)
    }
}
