/*
 * Turns card-reader callbacks into changes on NewRegisterVerifyIdCardActivity, posting UI work
 * through runOnUiThread. Connection events show a toast, and a disconnection, connection failure
 * or read failure puts the screen back in its waiting state. A completed read stores the card data
 * and photo on the activity and then asks its view model to check the expiry date.
 */
package com.cylatra.easyapp.android.ui.newregister.confirm

import android.widget.ProgressBar
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.extension.toDateFormat
import com.cylatra.easyapp.android.ui.reuseable.kyc.CardReaderStatusListenerAdapter
import com.cylatra.easyapp.android.vo.ui.pi.card.IdCardResult

class StatusListener(private val activity: NewRegisterVerifyIdCardActivity) :
  CardReaderStatusListenerAdapter() {
  override fun onCardReadingCompleted(
    result: IdCardResult,
    photoData: ByteArray
  ) {
    // cardId, birthday, idCardResult and isCardRead are all set before expiry validation starts.
    activity.runOnUiThread {
      val bitmap = activity.bitmapUtility.convertToBitmap(photoData)
      activity.cardId = result.docId
      // When isInvalidDateFormat returns true, the date is parsed as yyyyMMdd, and otherwise as
      // dd-MM-yyyy; either way birthday is stored as ddMMyyyy.
      if (activity.isInvalidDateFormat(result.birthDate)) {
        activity.birthday = result.birthDate.toDateFormat("yyyyMMdd", "ddMMyyyy")
      } else {
        activity.birthday = result.birthDate.toDateFormat("dd-MM-yyyy", "ddMMyyyy")
      }
      activity.idCardResult = result
      activity.isCardRead = true
      // The photo is saved under a fixed name, and that same name is written to
      // result.photoFileName so the result refers to the stored file.
      activity.storageUtility.saveBitmapToInternalStorage(
        bitmap,
        "kyc_face_on_id_card_photo"
      )
      result.photoFileName = "kyc_face_on_id_card_photo"
      // A null expiry date is passed on as an empty string.
      activity.newRegisterVerifyIdCardViewModel.validateCardExpireDate(
        result.expireDate
          ?: ""
      )
      activity.showLoadingDialog(activity.getString(R.string.easyapp_text_loading))
    }
  }

  override fun onDeviceConnected() {
    // This runs directly on the callback's thread, before the toast is posted.
    activity.cardReader.checkIdCardModeAvailability()
    activity.runOnUiThread {
      val msg =
        activity.getString(R.string.easyapp_pi_card_reader_device_connected_message)
      activity.toast(msg)
    }
  }

  override fun onDeviceDisconnected() {
    activity.runOnUiThread {
      val msg = activity.getString(R.string.easyapp_pi_card_reader_device_disconnected_message)
      activity.toast(msg)
      activity.showWaiting()
    }
  }

  override fun onDeviceConnectionFailed() {
    activity.runOnUiThread {
      val msg = activity.getString(R.string.easyapp_pi_card_reader_connection_failed_message)
      activity.toast(msg)
      activity.showWaiting()
    }
  }

  override fun onCardReadingStarted() {
    activity.runOnUiThread { activity.showReading() }
  }

  override fun onCardReadingProgressUpdate(current: Int) {
    activity.runOnUiThread {
      // The progress bar is looked up again on each update.
      val progress =
        activity.findViewById<ProgressBar>(R.id.easyapp_activity_new_register_verify_card_progress_bar)
      progress.progress = current
    }
  }

  override fun onCardReadingFailure() {
    activity.runOnUiThread {
      val msg = activity.getString(R.string.easyapp_pi_card_reader_card_reading_failed_message)
      activity.toast(msg)
      activity.showWaiting()
    }
  }
}
