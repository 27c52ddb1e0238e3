/*
 * Shows a list of endpoint configurations and lets the user choose one, then restarts the app. In
 * prepare the activity subscribes to the view model's LiveData and asks for the item list. When
 * the list arrives it builds the adapter and only then asks for the current main endpoint, which
 * the adapter marks as on. Toggling an item sends its values to the view model, and the confirm
 * button relaunches from the splash screen.
 */
package com.cylatra.easyapp.android.ui.buildconfig

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.ui.buildconfig.adapter.BuildConfigAdapter
import com.cylatra.easyapp.android.ui.buildconfig.adapter.BuildConfigItem
import com.cylatra.easyapp.android.ui.core.EasyAppActivity
import com.cylatra.easyapp.android.ui.splashScreen.SplashScreenActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class BuildConfigActivity : EasyAppActivity() {
    // viewModel
    private val buildConfigViewModel: BuildConfigViewModel by viewModel()

    // adapter
    private lateinit var adapter: BuildConfigAdapter

    override fun setupLayoutView(): Int {
        return R.layout.easyapp_activity_build_config
    }

    override fun bindView() {
    }

    override fun prepare() {
        buildConfigViewModel.createMainEndpointConfigItemSuccess.observe(this, createMainEndpointConfigItemSuccessObserver)
        buildConfigViewModel.getMainEndpointSuccess.observe(this, getMainEndpointSuccessObserver)
        buildConfigViewModel.setMainEndpointSuccess.observe(this, setMainEndpointSuccessObserver)
        // The list request follows the registration of its observer above, and the adapter is only
        // created once that list is delivered.
        buildConfigViewModel.getMainEndpointConfigItemList()
        buildConfigViewModel.setCardOcrEndpointSuccess.observe(this, setCardOcrEndpointSuccessObserver)
        buildConfigViewModel.getCardOcrEndpointSuccess.observe(this, getCardOcrEndpointSuccessObserver)
        findViewById<Button>(R.id.easyapp_build_config_button_confirm)
            .setOnClickListener {
                // Restart from the splash screen and finish all activities in the task
                Intent(this, SplashScreenActivity::class.java).also {
                    startActivity(it)
                    finishAffinity()
                }
            }
    }

    override fun setup() {
    }

    override fun initialize() {
    }

    override fun restore() {
    }

    override fun saveInstanceState(outState: Bundle) {
    }

    override fun restoreInstanceState(savedInstanceState: Bundle) {
    }

    override fun restoreArgument(bundle: Bundle) {
    }

    /**
     * Replaces the adapter on each call; the endpoint observers below need this to have run first,
     * because the adapter is lateinit.
     */
    private fun setupAdapter(itemList: ArrayList<BuildConfigItem>) {
        adapter = BuildConfigAdapter(itemList)
        // The toggled item's endpoint becomes the main endpoint, while its title is what gets
        // passed to both the card OCR and data privacy setters.
        adapter.setOnItemToggleClick {
            buildConfigViewModel.setMainEndPoint(it.endpoint)
            buildConfigViewModel.setCardOcrEndPoint(it.title)
            buildConfigViewModel.setDataPrivacyEndPoint(it.title)
        }
        findViewById<RecyclerView>(R.id.easyapp_build_config_recycler_view).apply {
            layoutManager = LinearLayoutManager(this@BuildConfigActivity)
            adapter = this@BuildConfigActivity.adapter
        }
    }

    // observer
    private val getCardOcrEndpointSuccessObserver = Observer<String> {

    }

    private val setCardOcrEndpointSuccessObserver = Observer<String> {

    }

    /**
     * Marks the item matching the stored main endpoint as on after the list loads.
     */
    private val getMainEndpointSuccessObserver = Observer<String> {
        adapter.turnOnItem(it)
    }

    /**
     * After a toggle, the endpoint the view model reports as set is marked on again.
     */
    private val setMainEndpointSuccessObserver = Observer<String> {
        adapter.turnOnItem(it)
    }

    private val createMainEndpointConfigItemSuccessObserver = Observer<ArrayList<BuildConfigItem>> {
        setupAdapter(it)
        // Requested only after setupAdapter, so the get observer always finds an initialized
        // adapter.
        buildConfigViewModel.getMainEndpoint()
    }
}
