/*
 * Holds one nullable String for each field read off a scanned document, as found in a JSON
 * response. Gson maps each snake_case key onto its property, and @Parcelize generates the
 * Parcelable code so an instance can be passed in an Intent or Bundle. Thai and English variants
 * of the ID-card fields sit beside the passport keys, and any key missing from a response leaves
 * its property null.
 */
package com.cylatra.easyapp.android.vo.rest.ocr

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * Gson fills these vars by reflection, so a missing key stays null instead of failing the parse.
 * The parcel code writes and reads every constructor property as a nullable String.
 */
@Parcelize
data class FacerecogKycOcrConfidence(
        @SerializedName("id_number") var idNumber: String?,
        @SerializedName("name_th") var thaiName: String?,
        @SerializedName("first_name_en") var englishFirstName: String?,
        @SerializedName("last_name_en") var englishLastName: String?,
        @SerializedName("date_of_birth_th") var thaiBirthDate: String?,
        @SerializedName("date_of_birth_en") var englishBirthDate: String?,
        @SerializedName("religion_th") var thaiReligion: String?,
        @SerializedName("address_th") var thaiAddress: String?,
        @SerializedName("date_of_issue_th") var thaiIssueDate: String?,
        @SerializedName("date_of_issue_en") var englishIssueDate: String?,
        @SerializedName("date_of_expiry_th") var thaiExpireDate: String?,
        @SerializedName("date_of_expiry_en") var englishExpireDate: String?,
        @SerializedName("serial_number") var serialNumber: String?,
        @SerializedName("portrait") var portrait: String?,
        @SerializedName("country_code") var countryCodePassport : String?,
        @SerializedName("surname") var surnamePassport : String?,
        @SerializedName("given_name") var givenNamePassport : String?,
        @SerializedName("passport_number") var passportNumberPassport : String?,
        @SerializedName("date_of_birth") var dateOfBirthPassport : String?,
        @SerializedName("sex") var sexPassport : String?,
        @SerializedName("date_of_expiry") var dateOfExpiryPassport : String?,
        @SerializedName("machine_code") var machineCodePassport : String?,
        @SerializedName("machine_code2") var machineCode2Passport : String?
) : Parcelable
