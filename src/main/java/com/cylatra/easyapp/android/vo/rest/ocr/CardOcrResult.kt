/*
 * Holds the fields read from an ID card by OCR, mapped from JSON keys through Gson's
 * SerializedName, and passes them between Android components as a Parcelable. writeToParcel writes
 * the fourteen strings and then a flagged confidence object in a fixed order.
 * CREATOR.createFromParcel reads them back in that same order, so the two lists must change
 * together.
 */
package com.cylatra.easyapp.android.vo.rest.ocr

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Each property is nullable and mutable, and writeString and readString carry a null string
 * through the parcel as null.
 */
data class CardOcrResult(
    @SerializedName("id_number")
    var idNumber: String?,
    @SerializedName("name_th")
    var thaiName: String?,
    @SerializedName("first_name_en")
    var englishFirstName: String?,
    @SerializedName("last_name_en")
    var englishLastName: String?,
    @SerializedName("date_of_birth_th")
    var thaiBirthDate: String?,
    @SerializedName("date_of_birth_en")
    var englishBirthDate: String?,
    @SerializedName("religion_th")
    var thaiReligion: String?,
    @SerializedName("address_th")
    var thaiAddress: String?,
    @SerializedName("date_of_issue_th")
    var thaiIssueDate: String?,
    @SerializedName("date_of_issue_en")
    var englishIssueDate: String?,
    @SerializedName("date_of_expiry_th")
    var thaiExpireDate: String?,
    @SerializedName("date_of_expiry_en")
    var englishExpireDate: String?,
    @SerializedName("serial_number")
    var serialNumber: String?,
    @SerializedName("portrait")
    var portrait: String?,
    @SerializedName("confidence")
    var confidence: CardOcrConfidence?
) : Parcelable {

    /**
     * Values are matched by position, not by name, so adding or reordering a write here without
     * the same change in createFromParcel shifts every later value.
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
        // Presence flag followed by the confidence payload
        val confidence = this.confidence
        // A null confidence writes 0 and the reader returns null. A non-null one writes 1 and then
        // the data from its own writeToParcel, which the reader passes to
        // CardOcrConfidence.CREATOR.
        if (confidence != null) {
            parcel.writeInt(1)
            confidence.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable
     * unmarshalling looks up.
     */
    companion object CREATOR : Parcelable.Creator<CardOcrResult> {
        override fun createFromParcel(parcel: Parcel): CardOcrResult {
            // The readInt must come right before the nested read, because it consumes the presence
            // flag that writeToParcel wrote last.
            return CardOcrResult(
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
                parcel.readString(),
                if (parcel.readInt() != 0) CardOcrConfidence.CREATOR.createFromParcel(parcel) else null
            )
        }

        /**
         * Returns a size-length array of nulls for the framework to fill.
         */
        override fun newArray(size: Int): Array<CardOcrResult?> {
            return arrayOfNulls(size)
        }
    }
}
