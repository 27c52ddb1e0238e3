/*
 * Provides a reusable camera screen for subclasses to extend. setup() adds a CameraPreviewFragment
 * to the container, and prepare() wires the shutter button and the title bar. Tapping the shutter
 * disables it, shows a loading indicator and asks TakePhotoViewModel to capture under a fixed file
 * name. When the view model publishes a CameraResult, the observer re-enables the shutter and
 * passes the result to the subclass through onTakePhotoComplete. Subclasses also decide whether
 * the home button shows and what it does.
 */
package com.cylatra.easyapp.android.ui.reuseable.common

import android.os.Bundle
import android.widget.ImageButton
import androidx.lifecycle.Observer
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.ui.camera.CameraPreviewFragment
import com.cylatra.easyapp.android.ui.camera.TakePhotoViewModel
import com.cylatra.easyapp.android.ui.core.EasyAppActivity
import com.cylatra.easyapp.android.util.BitmapUtility
import com.cylatra.easyapp.android.util.StorageUtility
import com.cylatra.easyapp.android.vo.ui.camera.CameraResult
import com.cylatra.easyapp.android.widget.TitlebarView
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class ReuseableTakeAnyPhotoActivity : EasyAppActivity() {

    companion object {
        /**
         * Every capture passes this same name to the view model.
         */
        private const val FILE_NAME = "any_photo"
    }

    /**
     * Its cameraResult LiveData is the only route by which a finished capture reaches this screen.
     */
    private val takePhotoViewModel: TakePhotoViewModel by viewModel()

    protected val storageUtility: StorageUtility by inject()

    protected val bitmapUtility: BitmapUtility by inject()

    override fun restore() {

    }

    override fun restoreArgument(bundle: Bundle) {

    }

    override fun restoreInstanceState(savedInstanceState: Bundle) {

    }

    override fun initialize() {}

    override fun saveInstanceState(outState: Bundle) {}

    override fun setupLayoutView(): Int {
        return R.layout.easyapp_activity_reuseable_take_any_photo
    }

    override fun prepare() {
        // Because the activity is the lifecycle owner, results are delivered only while it is at
        // least started.
        takePhotoViewModel.cameraResult.observe(this, cameraResultObserver)
        findViewById<ImageButton>(R.id.easyapp_activity_take_any_photo_button_take_photo).setOnClickListener { takePhoto() }
        findViewById<TitlebarView>(R.id.easyapp_activity_take_any_photo_title_bar_view).showHomeButton(showHomeButton())
        findViewById<TitlebarView>(R.id.easyapp_activity_take_any_photo_title_bar_view).setOnBackClick { onBackPressed() }
        findViewById<TitlebarView>(R.id.easyapp_activity_take_any_photo_title_bar_view).setOnHomeClick { onHomeButtonClick() }
    }

    override fun bindView() {}

    override fun setup() {
        supportFragmentManager.beginTransaction()
            .add(R.id.easyapp_activity_take_any_photo_camera_container, CameraPreviewFragment.newInstance())
            .commit()
    }

    /**
     * Loading is cleared before the subclass callback runs, so the shutter is already usable again
     * when the subclass handles the result.
     */
    private val cameraResultObserver = Observer<CameraResult> {
        hideImageProcessLoading()
        onTakePhotoComplete(it)
    }

    abstract fun onTakePhotoComplete(result: CameraResult)

    private fun takePhoto() {
        showImageProcessLoading()
        takePhotoViewModel.takePhoto(FILE_NAME)
    }

    private fun showImageProcessLoading() {
        showLoading()
        // Keeping the button disabled stops a second capture request until the current result
        // arrives.
        findViewById<ImageButton>(R.id.easyapp_activity_take_any_photo_button_take_photo).isEnabled = false
    }

    private fun hideImageProcessLoading() {
        dismissDialog()
        findViewById<ImageButton>(R.id.easyapp_activity_take_any_photo_button_take_photo).isEnabled = true
    }

    abstract fun onHomeButtonClick()

    abstract fun showHomeButton(): Boolean
}
