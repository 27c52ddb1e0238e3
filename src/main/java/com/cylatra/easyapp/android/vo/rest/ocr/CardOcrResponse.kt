/*
 * Models a reply made of a result code, a message and optional CardOcrData, under the JSON keys
 * resultCode, resultMessage and data. Parceling writes the two strings, then a presence flag, and
 * then the nested data only when the flag is set. The parcel constructor reads them back in that
 * same order.
 */
package com.cylatra.easyapp.android.vo.rest.ocr

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CardOcrResponse(
    @SerializedName(value = "resultCode") var resultCode: String?,
    @SerializedName(value = "resultMessage") var resultMessage: String?,
    @SerializedName(value = "data") var data: CardOcrData?
) : Parcelable {
  /**
   * The third argument tests the flag written by writeToParcel. A 0 flag gives null data, and any
   * other value hands the parcel to CardOcrData's CREATOR to read the nested fields.
   */
  constructor(parcel: Parcel) : this(
      parcel.readString(),
      parcel.readString(),
      if (parcel.readInt() != 0) CardOcrData.CREATOR.createFromParcel(parcel) else null
  )

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(resultCode)
    parcel.writeString(resultMessage)
    // A presence flag precedes the nested value
    val data = this.data
    if (data != null) {
      parcel.writeInt(1)
      data.writeToParcel(parcel, 0)
    } else {
      parcel.writeInt(0)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<CardOcrResponse> {
    override fun createFromParcel(parcel: Parcel): CardOcrResponse {
      return CardOcrResponse(parcel)
    }

    override fun newArray(size: Int): Array<CardOcrResponse?> {
      return arrayOfNulls(size)
    }
  }
}
