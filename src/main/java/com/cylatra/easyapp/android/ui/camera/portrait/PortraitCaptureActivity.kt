/*
 * Wraps a face-photo capture screen and hands a finished capture back to the caller as a
 * CameraResult under EXTRA_PORTRAIT_PHOTO with RESULT_OK. The result is also kept in cameraResult,
 * which is saved to and restored from bundles along with isMenuNdid. This lets a later reply to
 * the smile-capture request still return the photo. A back press answers with result code 9090 and
 * a marker extra instead, and the home button clears the task and opens MainActivity.
 */
package com.cylatra.easyapp.android.ui.camera.portrait

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.cylatra.easyapp.android.ui.main.MainActivity
import com.cylatra.easyapp.android.ui.reuseable.kyc.ReuseableTakeFacePhotoActivity
import com.cylatra.easyapp.android.vo.ui.camera.CameraResult

class PortraitCaptureActivity : ReuseableTakeFacePhotoActivity() {

    /**
     * The last captured photo. It stays null until a capture completes or a bundle supplies one.
     */
    private var cameraResult: CameraResult? = null
    private var isMenuNdid = false

    companion object {
        const val EXTRA_PORTRAIT_PHOTO = "com.cylatra.easyapp.android.ui.camera.portrait.portrait_photo"
        const val EXTRA_IS_MENU_NDID =
            "com.cylatra.easyapp.android.ui.camera.portrait.portrait_photo.is_menu_ndid"
        const val PORTRAIT_CAPTURE_REQUEST_CODE = 5675
        const val SMILE_PORTRAIT_CAPTURE_REQUEST_CODE = 5676
        const val RESULT_ON_SMILE_PORTRAIT_BACK = 5677
    }

    override fun showHomeButton(): Boolean {
        return false
    }

    override fun onTakePhotoComplete(result: CameraResult) {
        cameraResult = result
        finishAndReturnData(result)
    }

    override fun onHomeButtonClick() {
        goToMainScreen()
    }

    private fun goToMainScreen() {
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        // finishAffinity also closes the activities below this one in the task that share its
        // affinity, so back from MainActivity does not return into the capture flow.
        finishAffinity()
    }

    private fun finishAndReturnData(result: CameraResult) {
        val intent = Intent()
        intent.putExtra(EXTRA_PORTRAIT_PHOTO, result)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only this pair of request code and result code sends a reply. The stored cameraResult is
        // sent as it is, so the reply carries null if no capture or bundle supplied one.
        if (requestCode == SMILE_PORTRAIT_CAPTURE_REQUEST_CODE && resultCode == RESULT_ON_SMILE_PORTRAIT_BACK) {
            val intent = Intent()
            intent.putExtra(EXTRA_PORTRAIT_PHOTO, cameraResult)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

    }

    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra("com.cylatra.easyapp.android.ui.webview.on_native_back", "faceCamera")
        // The result is set before super.onBackPressed so that it is already in place when the
        // activity finishes.
        setResult(9090, intent)
        super.onBackPressed()
    }

    override fun restoreArgument(bundle: Bundle) {
        cameraResult = bundle.getParcelable(EXTRA_PORTRAIT_PHOTO)
        isMenuNdid = bundle.getBoolean(EXTRA_IS_MENU_NDID, false)
    }

    override fun restoreInstanceState(savedInstanceState: Bundle) {
        cameraResult = savedInstanceState.getParcelable(EXTRA_PORTRAIT_PHOTO)
        isMenuNdid = savedInstanceState.getBoolean(EXTRA_IS_MENU_NDID, false)
    }

    override fun saveInstanceState(outState: Bundle) {
        outState.putParcelable(EXTRA_PORTRAIT_PHOTO, cameraResult)
        outState.putBoolean(EXTRA_IS_MENU_NDID, isMenuNdid)
    }

}
