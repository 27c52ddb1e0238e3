/*
 * Runs the inherited card reader flow and, on a successful read, hands the IdCardResult back with
 * RESULT_OK under EXTRA_CARD_READER_RESULT, then finishes. CardCaptureActivity reads that same key
 * to forward the result; the home button click does nothing here.
 */
package com.cylatra.easyapp.android.ui.camera.card

import android.app.Activity
import android.content.Intent

import com.cylatra.easyapp.android.ui.reuseable.kyc.ReuseableCardReaderActivity
import com.cylatra.easyapp.android.vo.ui.pi.card.IdCardResult

class CardReaderActivity : ReuseableCardReaderActivity() {
    companion object {
        const val CARD_READER_REQUEST_CODE = 7634
        const val EXTRA_CARD_READER_RESULT = "com.cylatra.easyapp.android.ui.camera.card.card_reader_result"
    }

    override fun onReadIdCardSuccess(result: IdCardResult) {
        val intent = Intent()
        intent.putExtra(EXTRA_CARD_READER_RESULT, result)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onHomeButtonClick() {
        // Nothing
    }
}
