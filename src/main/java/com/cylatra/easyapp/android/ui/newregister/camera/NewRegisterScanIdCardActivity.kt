/*
 * Handles the ID-card step of new registration. A captured card photo is read from internal
 * storage, Base64-encoded and sent to VerifyIdCardViewModel for classification. The observers
 * registered in prepare react to its loading, failure and success events. On success with the
 * accepted result code, the stored photo and birthday are forwarded, together with all incoming
 * extras, to NewRegisterTakePhotoActivity. The photo and birthday live in fields that are also
 * saved to the instance state, so the later success callback still has them after the activity is
 * recreated.
 */
package com.cylatra.easyapp.android.ui.newregister.camera

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.ui.main.MainActivity
import com.cylatra.easyapp.android.ui.pi.confirm.VerifyIdCardViewModel
import com.cylatra.easyapp.android.ui.reuseable.kyc.ReuseableScanIdCardActivity
import com.cylatra.easyapp.android.vo.ui.camera.CameraResult
import com.cylatra.easyapp.android.vo.ui.pi.classifyimage.CardTypeResult
import org.koin.androidx.viewmodel.ext.android.viewModel

class NewRegisterScanIdCardActivity : ReuseableScanIdCardActivity() {

    /**
     * Set in onTakePhotoComplete before classification starts and read later by the success
     * observer, so it must outlive the asynchronous call.
     */
    private var idCardImage: CameraResult? = null
    private var birthday: String? = null

    private val verifyIdCardViewModel: VerifyIdCardViewModel by viewModel()

    private val classifyCardImageSuccessObserver =
        Observer<CardTypeResult> { cardTypeResult ->
            dismissDialog()
        // A null result also takes the mismatch branch, because the safe call gives null, which is
        // not equal to 1100.
        when {
            // Only result code 1100 accepts the scanned card
            cardTypeResult?.resultCode != 1100 -> {
                showMessageDialog(getString(R.string.easyapp_pi_verify_card_type_mismatch))
                backFromCrop()
            }
            else -> {
                goToTakePhotoScreen(idCardImage)
            }
        }
    }

    /**
     * The failure message is ignored; once the loading dialog closes, only a generic error dialog
     * is shown.
     */
    private val classifyCardImageFailureObserver = Observer<String> {
        dismissDialog()
        showDefaultErrorDialog()
    }

    private val classifyCardImageLoadingObserver = Observer<Unit> {
        showLoadingDialog(getString(R.string.easyapp_text_loading))
    }

    override fun prepare() {
        super.prepare()
        // The observers use this activity as the lifecycle owner, so they get events only while it
        // is active and are removed when it is destroyed.
        verifyIdCardViewModel.classifyCardImageSuccess.observe(
            this,
            classifyCardImageSuccessObserver
        )
        verifyIdCardViewModel.classifyCardImageFailure.observe(
            this,
            classifyCardImageFailureObserver
        )
        verifyIdCardViewModel.classifyCardImageLoading.observe(
            this,
            classifyCardImageLoadingObserver
        )
    }

    override fun restoreInstanceState(instanceState: Bundle) {
        super.restoreInstanceState(instanceState)
        // These keys must match the ones written in saveInstanceState and the ones read by the
        // next screen.
        idCardImage = instanceState.getParcelable(
            "com.cylatra.easyapp.android.constant.new_register.extra_id_card_image"
        )
        birthday = instanceState.getString("com.cylatra.easyapp.android.ui.newregister.confirm.birthdate")
    }

    override fun saveInstanceState(outState: Bundle) {
        super.saveInstanceState(outState)
        outState.putParcelable(
            "com.cylatra.easyapp.android.constant.new_register.extra_id_card_image",
            idCardImage
        )
        outState.putString("com.cylatra.easyapp.android.ui.newregister.confirm.birthdate", birthday)
    }

    /**
     * Only the birthday comes from the arguments; the card image exists only after a photo is
     * taken.
     */
    override fun restoreArgument(bundle: Bundle) {
        birthday = bundle.getString("com.cylatra.easyapp.android.ui.newregister.confirm.birthdate")
    }

    override fun showCardReaderButton(): Boolean = false

    override fun showSwapCamera() = false

    override fun onSwapCameraButtonClick() = Unit

    override fun showHomeButton(): Boolean = true

    override fun onHomeButtonClick() {
        goToMainActivity()
    }

    override fun onCardReaderButtonClick() = Unit

    private fun goToMainActivity() {
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        // This finishes this activity and the same-affinity activities below it, so Back does not
        // return into the registration flow.
        finishAffinity()
    }


    /**
     * Each capture replaces the previous image and starts a new classification, whose result comes
     * back through the observers registered in prepare.
     */
    override fun onTakePhotoComplete(cameraResult: CameraResult) {
        idCardImage = cameraResult
        val imageByteArray: ByteArray = storageUtility.getByteArrayFromInternalStorage(
            filename = idCardImage?.filename ?: ""
        )
        val base64Image = bitmapUtility.convertToBase64(data = imageByteArray)
        verifyIdCardViewModel.classifyCardImage(base64Image = base64Image)
    }

    private fun goToTakePhotoScreen(user: CameraResult?) {
        val bundle = Bundle().apply {
            putParcelable(
            "com.cylatra.easyapp.android.constant.new_register.extra_id_card_image",
            user
        )
        putString("com.cylatra.easyapp.android.ui.newregister.confirm.birthdate", birthday)
        // These are added last, so an incoming extra under the image or birthday key replaces the
        // value put above.
        intent?.extras?.let {
            putAll(it)
        }
        }

        Intent(this, NewRegisterTakePhotoActivity::class.java).apply {
            putExtras(bundle)
            startActivity(this)
        }
    }
}
