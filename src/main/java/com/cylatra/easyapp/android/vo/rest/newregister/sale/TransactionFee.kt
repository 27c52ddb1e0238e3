package com.cylatra.easyapp.android.vo.rest.newregister.sale

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Prices are kept as strings exactly as received, so no number parsing or rounding happens in this
 * class.
 */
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
    val wordInStatementEng: TransactionFee?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransactionFee> = object : Parcelable.Creator<TransactionFee> {
            override fun createFromParcel(source: Parcel): TransactionFee {
                return TransactionFee(
                    billingSystem = source.readString(),
                    productCode = source.readString(),
                    productName = source.readString(),
                    priceExclVat = source.readString(),
                    priceInclVat = source.readString(),
                    productType = source.readString(),
                    wordInStatementThai = source.readString(),
                    wordInStatementEng = if (source.readInt() == 0) null else TransactionFee.CREATOR.createFromParcel(source)
                )
            }

            override fun newArray(size: Int): Array<TransactionFee?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The seven strings must stay in the same order as the reads in createFromParcel. The
        // flagged nested fee comes last.
        dest.writeString(billingSystem)
        dest.writeString(productCode)
        dest.writeString(productName)
        dest.writeString(priceExclVat)
        dest.writeString(priceInclVat)
        dest.writeString(productType)
        dest.writeString(wordInStatementThai)
        // The flag written here is the 0 or 1 that createFromParcel checks before it recurses into
        // the nested fee.
        if (wordInStatementEng != null) {
            dest.writeInt(1).also { wordInStatementEng.writeToParcel(dest,0) }
        }else dest.writeInt(0)
    }
}
