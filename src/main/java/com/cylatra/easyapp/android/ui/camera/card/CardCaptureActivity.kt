/*
 * Lets the user photograph an ID card or switch to a card reader screen, and returns whichever
 * result arrives first to the launching activity before finishing. A photo is wrapped in a
 * ScanIdCardPhotoResult under EXTRA_CARD_CAPTURE_RESULT. A reader result is forwarded under the
 * reader's own extra key. A back press sets a custom result code with an extra instead. Home and
 * swap-camera buttons are hidden, and the card reader button follows the inherited
 * needShowCardReaderButton flag.
 */
package com.cylatra.easyapp.android.ui.camera.card

import android.app.Activity
import android.content.Intent

import com.cylatra.easyapp.android.ui.main.MainActivity
import com.cylatra.easyapp.android.ui.reuseable.kyc.ReuseableScanIdCardActivity
import com.cylatra.easyapp.android.vo.ui.camera.CameraResult
import com.cylatra.easyapp.android.vo.ui.camera.ScanIdCardPhotoResult
import com.cylatra.easyapp.android.vo.ui.pi.card.IdCardResult

class CardCaptureActivity : ReuseableScanIdCardActivity() {
    companion object {
        /**
         * Holds the same value as CardReaderActivity.CARD_READER_REQUEST_CODE (7634) and is
         * matched in onActivityResult to pick out the reader's reply.
         */
        private const val CARD_READER_REQUEST_CODE = 7634

        const val CARD_CAPTURE_REQUEST_CODE = 5676
        const val EXTRA_CARD_CAPTURE_RESULT = "com.cylatra.easyapp.android.ui.camera.card.card_capture_result"
    }

    override fun showHomeButton(): Boolean = false

    override fun showSwapCamera(): Boolean = false

    override fun showCardReaderButton(): Boolean = needShowCardReaderButton

    override fun onTakePhotoComplete(result: CameraResult) {
        finishAndReturnData(result)
    }

    override fun onSwapCameraButtonClick() {
        // Nothing
    }

    override fun onCardReaderButtonClick() {
        val intent = Intent(this, CardReaderActivity::class.java)
        startActivityForResult(intent, CARD_READER_REQUEST_CODE)
    }

    override fun onHomeButtonClick() {
        goToMainScreen()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK replies are handled. If the reader is cancelled, this screen stays open
        // so the user can still take a photo.
        if (resultCode == Activity.RESULT_OK) when(requestCode) {
            CARD_READER_REQUEST_CODE -> {
                val safeData = data
                // If data is null or lacks the extra, result is null, and a null extra is still
                // forwarded with RESULT_OK.
                val result = safeData?.getParcelableExtra<IdCardResult>(CardReaderActivity.EXTRA_CARD_READER_RESULT)
                val intent = Intent()
                intent.putExtra(CardReaderActivity.EXTRA_CARD_READER_RESULT, result)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
            else -> { /* Nothing */ }
        }
    }

    private fun goToMainScreen() {
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        // finishAffinity also closes the activities below this one in the task that share its
        // affinity, so going back from the main screen does not return here.
        finishAffinity()
    }

    private fun finishAndReturnData(result: CameraResult) {
        // The one CameraResult fills both the profile and the photo fields, so the caller receives
        // the same image in each.
        val scanIdCardPhotoResult = ScanIdCardPhotoResult(
            idCardProfileResult = result,
            idCardPhotoResult = result
        )
        val intent = Intent()
        intent.putExtra(EXTRA_CARD_CAPTURE_RESULT, scanIdCardPhotoResult)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra("com.cylatra.easyapp.android.ui.webview.on_native_back", "cardCamera")
        // Setting the result before super.onBackPressed finishes the activity lets the caller tell
        // a back press apart from RESULT_OK and RESULT_CANCELED, using the extra's value.
        setResult(9090, intent)
        super.onBackPressed()
    }

}
