/*
 * Receives WebViewMiddleman events as its Listener and turns them into actions on the hosting
 * WebViewActivity. Photo, card, portrait and signature results are each wrapped in a dedicated
 * Runnable and posted with runOnUiThread, so that work runs on the main thread whatever thread the
 * listener is called from. Card-reader lifecycle events call the activity's send methods directly,
 * and connection or barcode failures show a short Toast. The activity is the only shared state:
 * runnables get either it or this callback, and its loadingDialog is dismissed here.
 */
package com.cylatra.easyapp.android.ui.webview

import android.app.Activity
import android.webkit.WebView
import android.widget.Toast

import com.google.gson.Gson
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.helper.camera.CommonTakePhotoResult
import com.cylatra.easyapp.android.vo.ui.camera.CardCaptureResult
import com.cylatra.easyapp.android.vo.ui.camera.PortraitCaptureResult
import com.cylatra.easyapp.android.vo.ui.camera.PortraitSmileCaptureResult
import com.cylatra.easyapp.android.vo.ui.pi.card.IdCardResult
import com.cylatra.easyapp.android.vo.ui.webview.ReadIdCardResult

import io.michaelrocks.paranoid.`Deobfuscator$EasyApp$ProductionRelease`

import timber.log.Timber

/**
 * activity is internal, so code in the same module, such as the runnables handed this callback,
 * can read it.
 */
class WebViewMiddlemanCallback(
    internal val activity: WebViewActivity
) : WebViewMiddleman.Listener {

    override fun onNativeBack(screen: String) {
        activity.runOnUiThread(NativeBackRunnable(activity, screen))
    }

    /**
     * Returns the hosting activity itself as the activity the identity reader works against.
     */
    override fun getIdentityReaderActivity(): Activity {
        return activity
    }

    override fun onDeviceConnected() {
        // no op
    }

    override fun onDeviceDisconnected() {
        // no op
    }

    /**
     * The Toast uses the activity as context, while the barcode failure below uses the application
     * context.
     */
    override fun onDeviceConnectionFailed() {
        Toast.makeText(
            activity, R.string.easyapp_web_view_device_connection_failed, Toast.LENGTH_SHORT
        ).show()
    }

    override fun onBarcodeScanSuccess(result: String) {
        activity.runOnUiThread(BarcodeScanSuccessRunnable(this, result))
    }

    override fun onBarcodeScanFailure() {
        Toast.makeText(
            activity.applicationContext,
            R.string.easyapp_web_view_barcode_scan_result_invalid,
            Toast.LENGTH_SHORT
        ).show()
    }

    override fun onPhotoTaken(base64: String?) {
        // The !! throws a NullPointerException on the calling thread for a null argument, before
        // anything is posted; the other !! calls below behave the same way.
        activity.runOnUiThread(PhotoTakenRunnable(activity, base64!!))
    }

    override fun onCropPhoto(base64: String?) {
        activity.runOnUiThread(CropPhotoRunnable(this, base64!!))
    }

    override fun onScanIdCard(cardCaptureResult: CardCaptureResult?) {
        activity.runOnUiThread(ScanIdCardRunnable(activity, cardCaptureResult!!))
    }

    override fun onPortraitPhotoTaken(portraitCaptureResult: PortraitCaptureResult?) {
        activity.runOnUiThread(PortraitPhotoTakenRunnable(activity, portraitCaptureResult!!))
    }

    override fun onPortraitSmilePhotoTaken(portraitSmileCaptureResult: PortraitSmileCaptureResult?) {
        activity.runOnUiThread(PortraitSmilePhotoTakenRunnable(activity, portraitSmileCaptureResult!!))
    }

    /**
     * Unlike the other results, this one is handled inline: a new Gson serializes the result, then
     * the content web view loads text built from a stored string, the JSON and a closing
     * parenthesis.
     */
    override fun onTakeCommonPhotoCompleted(commonTakePhotoResult: CommonTakePhotoResult) {
        activity.runOnUiThread {
            val resultJson = Gson().toJson(commonTakePhotoResult)
            activity.findViewById<WebView>(R.id.easyapp_web_view_web_view_content)
                .loadUrl(`Deobfuscator$EasyApp$ProductionRelease`.getString(-28957667951867L) + resultJson + ")")
            // Logs text of the same form, so the logged JSON matches what was loaded.
            Timber.d(`Deobfuscator$EasyApp$ProductionRelease`.getString(-29095106905339L) + resultJson + ")")
        }
    }

    override fun onScanVerifyCardCompleted(commonTakePhotoResult: CommonTakePhotoResult) {
        activity.runOnUiThread(ScanVerifyCardCompletedRunnable(activity, commonTakePhotoResult))
    }

    override fun onReadVerifyCardCompleted(idCardResult: IdCardResult, image: String) {
        activity.runOnUiThread(ReadVerifyCardCompletedRunnable(activity, idCardResult, image))
    }

    override fun onRetrieveSignature(base64: String) {
        activity.runOnUiThread(RetrieveSignatureRunnable(activity, base64))
    }

    override fun onRetrieveSignatureWithCardImage(base64: String) {
        activity.runOnUiThread(RetrieveSignatureWithCardImageRunnable(activity, base64))
    }

    /**
     * This overload takes the signature-with-card image first and the plain signature second, and
     * passes both in that order to a pair runnable.
     */
    override fun onRetrieveSignatureWithCardImage(
        base64SignatureWithCard: String, base64Signature: String
    ) {
        activity.runOnUiThread(
            RetrieveSignatureWithCardImagePairRunnable(
                activity, base64SignatureWithCard, base64Signature
            )
        )
    }

    override fun onRetrieveSignSignature(base64: String) {
        activity.runOnUiThread(RetrieveSignSignatureRunnable(activity, base64))
    }

    override fun onRetrieveSignSignatureWithCardImage(base64: String) {
        activity.runOnUiThread(RetrieveSignSignatureWithCardImageRunnable(activity, base64))
    }

    override fun onRetrieveSignSignatureWithCardImage(
        base64SignSignatureWithCard: String, base64SignSignature: String
    ) {
        activity.runOnUiThread(
            RetrieveSignSignatureWithCardImagePairRunnable(
                activity, base64SignSignatureWithCard, base64SignSignature
            )
        )
    }

    /**
     * Card-reader events go to the activity's send methods without runOnUiThread here.
     */
    override fun onCardInserted() {
        activity.sendIdCardInserted()
    }

    override fun onCardRemoved() {
        activity.sendIdCardRemoved()
    }

    override fun onCardReadingStarted() {
        activity.sendReadIdCardStart()
    }

    override fun onCardReadingProgressUpdate(progress: Int) {
        activity.sendReadIdCardProgressUpdate(progress)
    }

    override fun onCardReadingCompleted(profile: String, photo: String) {
        // On success the flag is true, there is no message, and Data holds the profile and photo
        // strings.
        val result = ReadIdCardResult(true, null, ReadIdCardResult.Data(profile, photo))
        activity.sendReadIdCardComplete(result)
    }

    override fun onCardReadingFailure() {
        // On failure the flag is false, there is a localized retry message and no data; both
        // outcomes go through sendReadIdCardComplete.
        val result = ReadIdCardResult(
            false,
            activity.getString(R.string.easyapp_web_view_card_reading_failed_please_try_again),
            null
        )
        activity.sendReadIdCardComplete(result)
    }

    override fun onCommandServiceTimeout() {
        // no op
    }

    override fun onShowSimReading() {
        activity.runOnUiThread(ShowSimReadingRunnable(activity))
    }

    override fun onDismissSimReading() {
        // Dismisses only when a dialog exists and is showing. The Sim and PersoSim dismissals
        // share the one loadingDialog, so either dismisses whatever that dialog currently shows.
        if (activity.loadingDialog != null && activity.loadingDialog != null && activity.loadingDialog!!.isShowing) {
            activity.loadingDialog?.dismiss()
        }
    }

    override fun onShowPersoSimConnecting() {
        activity.runOnUiThread(ShowPersoSimConnectingRunnable(activity))
    }

    override fun onDismissPersoSimConnecting() {
        // Uses the same guard as onDismissSimReading, on the same shared loadingDialog.
        if (activity.loadingDialog != null && activity.loadingDialog != null && activity.loadingDialog!!.isShowing) {
            activity.loadingDialog?.dismiss()
        }
    }

}
