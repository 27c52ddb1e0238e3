/*
 * Carries four optional strings describing a sale transaction, filled by Gson from the JSON keys
 * and copied through an Android Parcel. writeToParcel writes them in field order and CREATOR reads
 * them back in that same order, so both must change together.
 */
package com.cylatra.easyapp.android.vo.rest.newregister.sale

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TransactionDetail(

    @SerializedName("channel")
    val channel: String?,

    @SerializedName("transactionType")
    val transactionType: String?,

    @SerializedName("flowType")
    val flowType: String?,

    @SerializedName("appVersion")
    val appVersion: String?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransactionDetail> = object : Parcelable.Creator<TransactionDetail> {
            override fun createFromParcel(source: Parcel): TransactionDetail {
                return TransactionDetail(
                    channel = source.readString(),
                    transactionType = source.readString(),
                    flowType = source.readString(),
                    appVersion = source.readString()
                )
            }

            override fun newArray(size: Int): Array<TransactionDetail?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // No presence marker is needed, because Parcel.writeString records null itself and
        // readString returns it as null.
        dest.writeString(channel)
        dest.writeString(transactionType)
        dest.writeString(flowType)
        dest.writeString(appVersion)
    }


}
