/*
 * Wraps the "ocrResult" JSON object in a Parcelable holder whose property stays null when that key
 * is absent.
 */
package com.cylatra.easyapp.android.vo.rest.ocr

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
data class FacerecogKycOcrData(
        @SerializedName("ocrResult") var result : FacerecogKycOcrResult?
) : Parcelable
