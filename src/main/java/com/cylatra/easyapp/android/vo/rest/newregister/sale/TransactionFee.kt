/*
 * Describes one product line of a sale as eight optional strings, including the two prices
 * priceExclVat and priceInclVat and the statement wording in Thai and English. Gson fills it from
 * the JSON keys named in @SerializedName, and the Parcelable methods copy the strings through an
 * Android Parcel. There are no markers, so the position of each write is the only thing tying it
 * to its field. Swapping two writes would quietly put one value into the other field on the read
 * side.
 */
package com.cylatra.easyapp.android.vo.rest.newregister.sale

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TransactionFee(
    @SerializedName("billingSystem")
    val billingSystem: String?,

    @SerializedName("productCode")
    val productCode: String?,

    @SerializedName("productName")
    val productName: String?,

    @SerializedName("priceExclVat")
    val priceExclVat: String?,

    @SerializedName("priceInclVat")
    val priceInclVat: String?,

    @SerializedName("productType")
    val productType: String?,

    @SerializedName("wordInStatementThai")
    val wordInStatementThai: String?,

    @SerializedName("wordInStatementEng")
    val wordInStatementEng: String?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransactionFee> = object : Parcelable.Creator<TransactionFee> {
            override fun createFromParcel(source: Parcel): TransactionFee {
                // Each readString takes the next string the writer produced, null included, and
                // the named arguments show which field receives it.
                return TransactionFee(
                    billingSystem = source.readString(),
                    productCode = source.readString(),
                    productName = source.readString(),
                    priceExclVat = source.readString(),
                    priceInclVat = source.readString(),
                    productType = source.readString(),
                    wordInStatementThai = source.readString(),
                    wordInStatementEng = source.readString()
                )
            }

            override fun newArray(size: Int): Array<TransactionFee?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The eight strings must stay in the same order as the reads in createFromParcel.
        dest.writeString(billingSystem)
        dest.writeString(productCode)
        dest.writeString(productName)
        // Prices stay strings across the parcel, so no number parsing or rounding happens here.
        dest.writeString(priceExclVat)
        dest.writeString(priceInclVat)
        dest.writeString(productType)
        dest.writeString(wordInStatementThai)
        // The English statement wording is written last, matching the last read in createFromParcel.
        dest.writeString(wordInStatementEng)
    }
}
