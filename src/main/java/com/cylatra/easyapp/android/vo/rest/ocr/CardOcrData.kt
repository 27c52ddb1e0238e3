/*
 * Wraps an optional CardOcrResult under the JSON key result. It is parceled as a leading int flag:
 * 1 followed by the result's own parcel data, or 0 alone when result is null.
 */
package com.cylatra.easyapp.android.vo.rest.ocr

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CardOcrData(
  @SerializedName(value = "result") var result: CardOcrResult?
) : Parcelable {
  /**
   * Reads the flag first, and only a non-zero flag lets CardOcrResult's CREATOR consume the bytes
   * that follow. This keeps the reader aligned with writeToParcel.
   */
  constructor(parcel: Parcel) : this(
      if (parcel.readInt() != 0) CardOcrResult.CREATOR.createFromParcel(parcel) as CardOcrResult else null
  )

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // A presence flag precedes the nested value
    val result = this.result
    if (result != null) {
      parcel.writeInt(1)
      result.writeToParcel(parcel, 0)
    } else {
      parcel.writeInt(0)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<CardOcrData> {
    override fun createFromParcel(parcel: Parcel): CardOcrData {
      return CardOcrData(parcel)
    }

    override fun newArray(size: Int): Array<CardOcrData?> {
      return arrayOfNulls(size)
    }
  }
}
