/*
 * Handles the face-photo step of new registration. It keeps the birthday from its arguments and
 * instance state. When a photo is taken, it forwards the photo straight to
 * NewRegisterCompareFaceActivity, with no classification step like the one on the card screen. All
 * extras it received are copied along, including the ID-card image that
 * NewRegisterScanIdCardActivity put in, so the compare screen gets the card image, the face image
 * and the birthday together.
 */
package com.cylatra.easyapp.android.ui.newregister.camera

import android.content.Intent
import android.os.Bundle
import com.cylatra.easyapp.android.ui.main.MainActivity
import com.cylatra.easyapp.android.ui.newregister.confirm.NewRegisterCompareFaceActivity
import com.cylatra.easyapp.android.ui.reuseable.kyc.ReuseableTakeFacePhotoActivity
import com.cylatra.easyapp.android.vo.ui.camera.CameraResult

/**
 * Action Sequences:
 * [[NewRegisterScanIdCardActivity]] --> NewRegisterTakePhotoActivity
 * --> NewRegisterCompareFaceActivity
 */
class NewRegisterTakePhotoActivity : ReuseableTakeFacePhotoActivity() {

    private var birthday: String? = null

    override fun restoreInstanceState(instanceState: Bundle) {
        super.restoreInstanceState(instanceState)
        birthday = instanceState.getString("com.cylatra.easyapp.android.ui.newregister.confirm.birthdate")
    }

    override fun saveInstanceState(outState: Bundle) {
        super.saveInstanceState(outState)
        outState.putString("com.cylatra.easyapp.android.ui.newregister.confirm.birthdate", birthday)
    }

    /**
     * Only the birthday is set here; the face image is produced later by the capture.
     */
    override fun restoreArgument(bundle: Bundle) {
        birthday = bundle.getString("com.cylatra.easyapp.android.ui.newregister.confirm.birthdate")
    }


    override fun showHomeButton(): Boolean = true

    override fun onHomeButtonClick() {
        goToMainActivity()
    }

    override fun onTakePhotoComplete(cameraResult: CameraResult) {
        goToCompareFaceScreen(cameraResult)
    }

    private fun goToMainActivity() {
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        // This clears this activity and the same-affinity activities below it, so Back does not
        // lead back into registration.
        finishAffinity()
    }

    private fun goToCompareFaceScreen(user: CameraResult?) {
        val bundle = Bundle().apply {
            putParcelable(
            "com.cylatra.easyapp.android.constant.new_register.extra_camera.face_image", user
        )
        putString("com.cylatra.easyapp.android.ui.newregister.confirm.birthdate", birthday)
        // Incoming extras are copied after the face image and birthday, so an incoming value under
        // either key replaces them.
        intent?.extras?.let {
            putAll(it)
        }
        }

        Intent(this, NewRegisterCompareFaceActivity::class.java).apply {
            putExtras(bundle)
            startActivity(this)
        }
    }

}
