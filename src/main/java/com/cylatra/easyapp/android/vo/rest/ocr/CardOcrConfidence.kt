/*
 * Holds one nullable string per identity-card field, read from and written to JSON by Gson under
 * the snake_case key in each SerializedName, and passed between Android components as a
 * Parcelable. A Parcel stores no field names, so values are matched only by position. The parcel
 * constructor and writeToParcel must therefore handle the fourteen properties in exactly the same
 * order.
 */
package com.cylatra.easyapp.android.vo.rest.ocr

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CardOcrConfidence(
    @SerializedName(value = "id_number") var idNumber: String?,
    @SerializedName(value = "name_th") var thaiName: String?,
    @SerializedName(value = "first_name_en") var englishFirstName: String?,
    @SerializedName(value = "last_name_en") var englishLastName: String?,
    @SerializedName(value = "date_of_birth_th") var thaiBirthDate: String?,
    @SerializedName(value = "date_of_birth_en") var englishBirthDate: String?,
    @SerializedName(value = "religion_th") var thaiReligion: String?,
    @SerializedName(value = "address_th") var thaiAddress: String?,
    @SerializedName(value = "date_of_issue_th") var thaiIssueDate: String?,
    @SerializedName(value = "date_of_issue_en") var englishIssueDate: String?,
    @SerializedName(value = "date_of_expiry_th") var thaiExpireDate: String?,
    @SerializedName(value = "date_of_expiry_en") var englishExpireDate: String?,
    @SerializedName(value = "serial_number") var serialNumber: String?,
    @SerializedName(value = "portrait") var portrait: String?

) : Parcelable {
  /**
   * Reads fourteen strings in declaration order, and each readString may return null to match the
   * nullable properties. Adding, removing or reordering a property here without the same change in
   * writeToParcel shifts every later value into the wrong field.
   */
  constructor(parcel: Parcel) : this(
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString()
  )

  /**
   * writeString also records a null, so a null property comes back as null after the round trip.
   * The flags argument is not used here.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(idNumber)
    parcel.writeString(thaiName)
    parcel.writeString(englishFirstName)
    parcel.writeString(englishLastName)
    parcel.writeString(thaiBirthDate)
    parcel.writeString(englishBirthDate)
    parcel.writeString(thaiReligion)
    parcel.writeString(thaiAddress)
    parcel.writeString(thaiIssueDate)
    parcel.writeString(englishIssueDate)
    parcel.writeString(thaiExpireDate)
    parcel.writeString(englishExpireDate)
    parcel.writeString(serialNumber)
    parcel.writeString(portrait)
  }

  /**
   * Returning 0 declares that no property holds a file descriptor.
   */
  override fun describeContents(): Int {
    return 0
  }

  /**
   * The companion is named CREATOR so the Parcelable machinery can find it to rebuild instances.
   * newArray returns an array of nulls for the caller to fill.
   */
  companion object CREATOR : Parcelable.Creator<CardOcrConfidence> {
    override fun createFromParcel(parcel: Parcel): CardOcrConfidence {
      return CardOcrConfidence(parcel)
    }

    override fun newArray(size: Int): Array<CardOcrConfidence?> {
      return arrayOfNulls(size)
    }
  }
}
