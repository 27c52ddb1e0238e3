/*
 * Holds the result of an identity document OCR: Thai card text fields, passport fields, a
 * confidence object and a structured Thai address, with JSON keys mapped through Gson's
 * SerializedName. The class is Parcelable, so it can travel between Android components.
 * writeToParcel flattens it, and the CREATOR companion rebuilds it through the Parcel constructor,
 * which must read values in exactly the order they were written.
 */
package com.cylatra.easyapp.android.vo.rest.ocr

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and mutable. The two nested values are themselves Parcelable types,
 * written inline within this object's parcel.
 */
data class FacerecogKycOcrResult(
    @SerializedName("side")
    var side: String?,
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
    var confidence: FacerecogKycOcrConfidence?,
    @SerializedName("extend_address_th")
    var extend_address_th: FacerecogKycOcrExtendAddressTh?,
    @SerializedName("country_code")
    var countryCodePassport: String?,
    @SerializedName("surname")
    var surnamePassport: String?,
    @SerializedName("given_name")
    var givenNamePassport: String?,
    @SerializedName("passport_number")
    var passportNumberPassport: String?,
    @SerializedName("date_of_birth")
    var dateOfBirthPassport: String?,
    @SerializedName("sex")
    var sexPassport: String?,
    @SerializedName("date_of_expiry")
    var dateOfExpiryPassport: String?,
    @SerializedName("machine_code")
    var machineCodePassport: String?,
    @SerializedName("machine_code2")
    var machineCode2Passport: String?
) : Parcelable {

    // Reads the fields in the order writeToParcel writes them: 15 strings, a flag-guarded
    // confidence object, a flag-guarded address object, then 9 passport strings. Adding, removing
    // or reordering a field on only one side shifts every later read and corrupts the rest of the
    // object. The confidence creator is found by reading the public static CREATOR field through
    // reflection, while the address type's CREATOR is called directly.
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
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0)
            (FacerecogKycOcrConfidence::class.java.getField("CREATOR").get(null) as Parcelable.Creator<*>).createFromParcel(parcel) as FacerecogKycOcrConfidence
        else null,
        if (parcel.readInt() != 0)
            FacerecogKycOcrExtendAddressTh.CREATOR.createFromParcel(parcel) as FacerecogKycOcrExtendAddressTh
        else null,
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

    // Writes the top-level properties in constructor order. Each nested object is preceded by an
    // int presence flag, so a null value costs one int and nothing more.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(side)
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
        // For example, a null confidence writes 0 here and skips the next line. The reader then
        // sees 0, passes null, and its next read is the address flag.
        parcel.writeInt(if (confidence != null) 1 else 0)
        confidence?.writeToParcel(parcel, 0)
        parcel.writeInt(if (extend_address_th != null) 1 else 0)
        extend_address_th?.writeToParcel(parcel, 0)
        // These passport fields come after both nested objects, so their position depends on the
        // nested types reading back exactly what they wrote.
        parcel.writeString(countryCodePassport)
        parcel.writeString(surnamePassport)
        parcel.writeString(givenNamePassport)
        parcel.writeString(passportNumberPassport)
        parcel.writeString(dateOfBirthPassport)
        parcel.writeString(sexPassport)
        parcel.writeString(dateOfExpiryPassport)
        parcel.writeString(machineCodePassport)
        parcel.writeString(machineCode2Passport)
    }

    // A value of 0 declares no special contents, such as file descriptors, in the parcel.
    override fun describeContents(): Int {
        return 0
    }

    // Android looks up this companion by the name CREATOR when unparcelling, so the name must stay
    // as it is.
    companion object CREATOR : Parcelable.Creator<FacerecogKycOcrResult> {
        override fun createFromParcel(parcel: Parcel): FacerecogKycOcrResult {
            return FacerecogKycOcrResult(parcel)
        }

        /**
         * Used when an array of this type is read from a parcel; the slots start as null and are
         * filled afterwards.
         */
        override fun newArray(size: Int): Array<FacerecogKycOcrResult?> {
            return arrayOfNulls(size)
        }
    }
}
