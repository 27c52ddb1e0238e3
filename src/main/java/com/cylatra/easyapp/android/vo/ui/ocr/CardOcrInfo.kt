/*
 * Holds the text fields read from a Thai ID card and from a passport as one mutable value, and
 * lets it travel between Android components as a Parcelable. writeToParcel writes the fields in
 * declaration order, with the nested confidence object behind an int flag.
 * CREATOR.createFromParcel reads them back in that same order and passes them as positional
 * constructor arguments. The two methods must always change together, because adding, removing or
 * reordering a field in only one of them shifts every later value into the wrong property.
 */
package com.cylatra.easyapp.android.vo.ui.ocr

import android.os.Parcel
import android.os.Parcelable
import com.cylatra.easyapp.android.vo.rest.ocr.CardOcrConfidence

/**
 * Every property is nullable and defaults to null, so an ID card result can leave all passport
 * fields empty and the reverse. The class has 25 string properties plus one CardOcrConfidence.
 */
data class CardOcrInfo(
    /**
     * ID Card
     */
    var idNumber: String? = null,
    var thaiName: String? = null,
    var englishFirstName: String? = null,
    var englishLastName: String? = null,
    var thaiBirthDate: String? = null,
    var englishBirthDate: String? = null,
    var thaiReligion: String? = null,
    var thaiAddress: String? = null,
    var thaiIssueDate: String? = null,
    var englishIssueDate: String? = null,
    var thaiExpireDate: String? = null,
    var englishExpireDate: String? = null,
    var serialNumber: String? = null,
    var portrait: String? = null,
    var confidence: CardOcrConfidence? = null,
    var confidenceIdCard: String? = null,

    /**
     * Passport
     */
    var countryCodePassport: String? = null,
    var surnamePassport: String? = null,
    var givenNamePassport: String? = null,
    var passportNumberPassport: String? = null,
    var passportNumberConfidence: String? = null,
    var dateOfBirthPassport: String? = null,
    var sexPassport: String? = null,
    var dateOfExpiryPassport: String? = null,
    var machineCodePassport: String? = null,
    var machineCode2Passport: String? = null,
) : Parcelable {
    /**
     * Returning 0 reports that this parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The incoming flags are not passed on; the nested confidence object is always written with
     * flags 0. writeString accepts null and readString gives null back, so empty fields round-trip
     * as null.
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
        // Presence flag followed by the nested object's own fields
        val confidence = this.confidence
        // The local copy lets the mutable property be smart-cast. For example, a null confidence
        // writes only the int 0, and the next value in the parcel is confidenceIdCard.
        if (confidence != null) {
            parcel.writeInt(1)
            confidence.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(confidenceIdCard)
        parcel.writeString(countryCodePassport)
        parcel.writeString(surnamePassport)
        parcel.writeString(givenNamePassport)
        parcel.writeString(passportNumberPassport)
        parcel.writeString(passportNumberConfidence)
        parcel.writeString(dateOfBirthPassport)
        parcel.writeString(sexPassport)
        parcel.writeString(dateOfExpiryPassport)
        parcel.writeString(machineCodePassport)
        parcel.writeString(machineCode2Passport)
    }

    companion object CREATOR : Parcelable.Creator<CardOcrInfo> {
        override fun createFromParcel(parcel: Parcel): CardOcrInfo {
            // The read for confidence takes the int flag first. When the flag is nonzero,
            // CardOcrConfidence's creator reads its own fields from the current position before
            // confidenceIdCard is read.
            return CardOcrInfo(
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
                if (parcel.readInt() != 0) CardOcrConfidence.CREATOR.createFromParcel(parcel) as CardOcrConfidence else null,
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
        }

        /**
         * Parcel uses this when unpacking typed arrays, and every slot starts as null.
         */
        override fun newArray(size: Int): Array<CardOcrInfo?> {
            return arrayOfNulls(size)
        }
    }
}
