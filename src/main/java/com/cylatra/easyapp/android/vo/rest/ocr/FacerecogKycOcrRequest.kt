/*
 * Request for the KYC OCR call: the ID card image as a string, the SIM serial number, the card
 * type and a transaction id for this OCR request.
 */
package com.cylatra.easyapp.android.vo.rest.ocr

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class FacerecogKycOcrRequest(
    @SerializedName("idCardImage")
    var idCardImage: String?,
    @SerializedName("simSerialNo")
    var simSerialNo: String?,
    @SerializedName("cardType")
    var cardType: String?,
    @SerializedName("ocrTransactionId")
    var ocrTransactionId: String?
) : Parcelable
