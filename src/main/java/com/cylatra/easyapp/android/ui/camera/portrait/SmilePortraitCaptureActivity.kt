/*
 * Runs a photo capture and returns the finished CameraResult to the caller under
 * EXTRA_PORTRAIT_SMILE_PHOTO with RESULT_OK, then finishes. A CameraResult passed in under
 * PortraitCaptureActivity's EXTRA_PORTRAIT_PHOTO key is kept in cameraResult and carried through
 * saved state. The photo returned is still the newly captured one.
 */
package com.cylatra.easyapp.android.ui.camera.portrait

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.cylatra.easyapp.android.ui.camera.humanity.HumanityTakePhotoActivity
import com.cylatra.easyapp.android.ui.camera.portrait.PortraitCaptureActivity.Companion.EXTRA_PORTRAIT_PHOTO
import com.cylatra.easyapp.android.ui.main.MainActivity
import com.cylatra.easyapp.android.vo.ui.camera.CameraResult

class SmilePortraitCaptureActivity : HumanityTakePhotoActivity() {

    private var cameraResult : CameraResult? = null

    companion object {
        const val EXTRA_PORTRAIT_SMILE_PHOTO = "com.cylatra.easyapp.android.ui.camera.portrait.portrait_smile_photo"
        const val PORTRAIT_SMILE_CAPTURE_REQUEST_CODE = 5701
    }

    override fun showHomeButton(): Boolean {
        return false
    }

    fun finishActivity() {
    }

    override fun onTakePhotoComplete(result: CameraResult) {
        finishAndReturnData(result)
    }

    override fun onHomeButtonClick() {
        goToMainScreen()
    }

    private fun goToMainScreen() {
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        finishAffinity()
    }

    private fun finishAndReturnData(result: CameraResult) {
        val intent = Intent()
        intent.putExtra(EXTRA_PORTRAIT_SMILE_PHOTO, result)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun restoreArgument(bundle: Bundle) {
        // The screen title comes from the launching bundle, and a missing key gives null.
        title = bundle.getString("com.cylatra.easyapp.android.ui.webview.title")
        cameraResult = bundle.getParcelable(EXTRA_PORTRAIT_PHOTO)
    }

    override fun restoreInstanceState(savedInstanceState: Bundle) {
        cameraResult = savedInstanceState.getParcelable(EXTRA_PORTRAIT_PHOTO)
    }

    override fun saveInstanceState(outState: Bundle) {
        // Saved under the same key it is read from, so restoreArgument and restoreInstanceState
        // both use EXTRA_PORTRAIT_PHOTO.
        outState.putParcelable(EXTRA_PORTRAIT_PHOTO, cameraResult)
    }

    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra("com.cylatra.easyapp.android.ui.webview.on_native_back", "faceCamera")
        // This is the same back contract as the portrait screen: result code 9090 with the
        // faceCamera marker, set before super.onBackPressed.
        setResult(9090, intent)
        super.onBackPressed()
    }

}
