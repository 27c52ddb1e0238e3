/*
 * Specializes the inherited photo-taking screen so each completed CameraResult is returned to the
 * launching activity with RESULT_OK under EXTRA_ANY_PHOTO, and the screen then finishes. The home
 * button is hidden and its click is ignored.
 */
package com.cylatra.easyapp.android.ui.camera.common

import android.app.Activity
import android.content.Intent

import com.cylatra.easyapp.android.ui.reuseable.common.ReuseableTakeAnyPhotoActivity
import com.cylatra.easyapp.android.vo.ui.camera.CameraResult

class TakeAnyPhotoActivity: ReuseableTakeAnyPhotoActivity() {
    companion object {
        const val EXTRA_ANY_PHOTO = "com.cylatra.easyapp.android.ui.camera.common.common_photo"
    }

    override fun onHomeButtonClick() {
        // Nothing
    }

    override fun showHomeButton(): Boolean = false

    override fun onTakePhotoComplete(result: CameraResult) {
        finishAndReturnData(result)
    }

    private fun finishAndReturnData(result: CameraResult) {
        val intent = Intent()
        // Storing CameraResult as an extra requires it to be Parcelable or Serializable.
        intent.putExtra(EXTRA_ANY_PHOTO, result)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
