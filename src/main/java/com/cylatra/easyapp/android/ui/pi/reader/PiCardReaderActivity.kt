/*
 * Decides what follows an ID card read. When the base activity reports the mobile-number limit
 * check, it either shows the limit message or opens the face-photo screen with the card result and
 * the incoming extras. The home button returns to the main screen.
 */
package com.cylatra.easyapp.android.ui.pi.reader

import android.content.Intent
import android.os.Bundle

import com.cylatra.easyapp.android.ui.main.MainActivity
import com.cylatra.easyapp.android.ui.pi.camera.PiTakeFacePhotoActivity
import com.cylatra.easyapp.android.ui.reuseable.kyc.ReuseableCardReaderWithVerifyActivity
import com.cylatra.easyapp.android.vo.ui.pi.card.IdCardResult
import com.cylatra.easyapp.android.vo.ui.pi.mobilenumber.MobileNumberLimitResult

class PiCardReaderActivity : ReuseableCardReaderWithVerifyActivity() {

    override fun onHomeButtonClick() {
        goToMainScreen()
    }

    override fun onCheckLimitComplete(mobileNumberLimitResult: MobileNumberLimitResult?, idCardResult: IdCardResult?) {
        // A null limit result counts as not limited, so the flow moves on to the face photo.
        if (mobileNumberLimitResult != null && mobileNumberLimitResult.isUserReachLimitation) {
            showMessageDialog(mobileNumberLimitResult.message)
        } else {
            goToTakeFacePhotoScreen(idCardResult)
        }
    }

    override fun onIdCardVerified(result: IdCardResult) {
    }

    private fun goToTakeFacePhotoScreen(result : IdCardResult?) {
        // The card result held by the activity replaces the one passed in
        val bundle = Bundle().apply {
            putParcelable(EXTRA_ID_CARD_RESULT, result)
            putString("com.cylatra.easyapp.android.ui.pi.confirm.card_type_string", "idcard")
            putParcelable(EXTRA_ID_CARD_RESULT, idCardResult)
        }

        // This is the activity's launch intent, because the local intent is declared below. Its
        // extras go in last, so any shared key, the card result included, overrides the values set
        // above.
        intent?.extras?.let { extras -> bundle.putAll(extras) }
        val intent = Intent(this, PiTakeFacePhotoActivity::class.java).apply {
            putExtras(bundle)
        }
        startActivity(intent)
    }

    private fun goToMainScreen() {
        startActivity(Intent(this, MainActivity::class.java))
        // Also closes the activities below this one with the same affinity, so Back does not
        // reenter the card flow.
        finishAffinity()
    }

    companion object {
        const val EXTRA_ID_CARD_RESULT = "com.cylatra.easyapp.android.ui.pi.card_reader.id_card_info"
    }
}
