/*
 * Carries a single nullable string, sent to and read from JSON under the key idCardImage. It is
 * parceled as one string, so the parcel constructor and writeToParcel stay symmetric.
 */
package com.cylatra.easyapp.android.vo.rest.ocr

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CardOcrRequest(
  @SerializedName(value = "idCardImage") var idCardImage: String?
) : Parcelable {
  constructor(parcel: Parcel) : this(
      parcel.readString()
  )

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // A null idCardImage is written as a null string and read back as null.
    parcel.writeString(idCardImage)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<CardOcrRequest> {
    override fun createFromParcel(parcel: Parcel): CardOcrRequest {
      return CardOcrRequest(parcel)
    }

    override fun newArray(size: Int): Array<CardOcrRequest?> {
      return arrayOfNulls(size)
    }
  }
}
