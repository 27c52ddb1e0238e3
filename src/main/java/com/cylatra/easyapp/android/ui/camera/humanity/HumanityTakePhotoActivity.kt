/*
 * Base screen for taking a photo that subclasses turn into concrete flows. prepare wires the
 * capture button, the title bar and an observer on the view model's cameraResult, and setup adds
 * HumanityCameraPreviewFragment into the camera container. Pressing capture shows loading,
 * disables the button and asks TakePhotoViewModel to take a photo under FILE_NAME. When
 * cameraResult emits, the loading is dismissed, the button is re-enabled and the subclass's
 * onTakePhotoComplete receives the result. Subclasses decide whether the home button is shown and
 * what it does.
 */
package com.cylatra.easyapp.android.ui.camera.humanity

import android.os.Bundle
import android.widget.ImageButton

import androidx.lifecycle.Observer

import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.ui.camera.TakePhotoViewModel
import com.cylatra.easyapp.android.ui.core.EasyAppActivity
import com.cylatra.easyapp.android.util.BitmapUtility
import com.cylatra.easyapp.android.util.StorageUtility
import com.cylatra.easyapp.android.vo.ui.camera.CameraResult
import com.cylatra.easyapp.android.widget.TitlebarView

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class HumanityTakePhotoActivity : EasyAppActivity() {
    companion object {
        /**
         * Fixed name passed on every capture request, so all photos from this screen are requested
         * under the same name.
         */
        private const val FILE_NAME = "any_photo"
    }

    /**
     * Koin view model scoped to this activity. Its cameraResult LiveData is observed with the
     * activity as lifecycle owner, so delivery stops once the activity is destroyed.
     */
    private val takePhotoViewModel: TakePhotoViewModel by viewModel()

    protected val storageUtility: StorageUtility by inject()
    protected val bitmapUtility: BitmapUtility by inject()


    override fun initialize() = Unit

    override fun restoreArgument(bundle: Bundle) = Unit

    override fun restoreInstanceState(savedInstanceState: Bundle) = Unit

    override fun setupLayoutView(): Int = R.layout.easyapp_activity_humanity_check_take_photo

    override fun prepare() {
        takePhotoViewModel.cameraResult.observe(this, cameraResultObserver)
        findViewById<ImageButton>(R.id.easyapp_activity_take_any_photo_button_take_photo).setOnClickListener {
            takePhoto()
        }
        findViewById<TitlebarView>(R.id.easyapp_activity_take_any_photo_title_bar_view).apply {
            // Home button visibility in the title bar comes from the subclass's showHomeButton.
            showHomeButton(showHomeButton())
            setOnBackClick { onBackPressed() }
            setOnHomeClick { onHomeButtonClick() }
        }
    }

    override fun setup() {
        supportFragmentManager.beginTransaction()
            .add(R.id.easyapp_activity_take_any_photo_camera_container, HumanityCameraPreviewFragment())
            .commit()
    }

    override fun bindView() = Unit

    override fun restore() = Unit

    override fun saveInstanceState(outState: Bundle) = Unit

    abstract fun showHomeButton(): Boolean

    abstract fun onHomeButtonClick()

    abstract fun onTakePhotoComplete(result: CameraResult)

    /**
     * The loading dialog and button are reset before the subclass handles the result, because the
     * subclass may finish the activity right away.
     */
    private val cameraResultObserver: Observer<CameraResult> = object : Observer<CameraResult> {
        override fun onChanged(result: CameraResult) {
            hideImageProcessLoading()
            onTakePhotoComplete(result)
        }
    }

    private fun takePhoto() {
        showImageProcessLoading()
        takePhotoViewModel.takePhoto(FILE_NAME)
    }

    private fun showImageProcessLoading() {
        showLoading()
        val takePhotoButton = findViewById<ImageButton>(R.id.easyapp_activity_take_any_photo_button_take_photo)
        // Disabling the button blocks a second takePhoto while a capture is pending. Only
        // hideImageProcessLoading re-enables it.
        takePhotoButton.isEnabled = false
    }

    fun hideImageProcessLoading() {
        dismissDialog()
        val takePhotoButton = findViewById<ImageButton>(R.id.easyapp_activity_take_any_photo_button_take_photo)
        takePhotoButton.isEnabled = true
    }

}
