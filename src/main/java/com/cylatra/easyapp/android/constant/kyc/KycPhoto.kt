/*
 * Fixed file base names for the face, ID card and face-on-ID-card KYC photos.
 */
package com.cylatra.easyapp.android.constant.kyc

object KycPhoto {
    const val FILE_NAME_FACE_PHOTO = "kyc_face_photo"
    const val FILE_NAME_ID_CARD_PHOTO = "kyc_id_card_photo"
    const val FILE_NAME_FACE_ON_ID_CARD_PHOTO = "kyc_face_on_id_card_photo"
}
