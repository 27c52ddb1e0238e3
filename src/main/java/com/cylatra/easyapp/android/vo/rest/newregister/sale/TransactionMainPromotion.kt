/*
 * Holds one promotion (title, Thai and English details, short names, name, code) plus optional
 * account and order fees, mapped from JSON keys by Gson's @SerializedName, and passes it between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must stay in step.
 * Seven strings go first in declaration order. Then, for each fee, an int flag comes first,
 * followed by that fee's own parcel data only when the flag is 1.
 */
package com.cylatra.easyapp.android.vo.rest.newregister.sale

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TransactionMainPromotion(

    @SerializedName("title")
    val title: String?,

    @SerializedName("detailTH")
    val detailTH: String?,

    @SerializedName("detailEN")
    val detailEN: String?,

    @SerializedName("shortNameEng")
    val shortNameEng: String?,

    @SerializedName("promotionName")
    val promotionName: String?,

    @SerializedName("promotionCode")
    val promotionCode: String?,

    @SerializedName("shortNameThai")
    val shortNameThai: String?,

    @SerializedName("accountFees")
    val accountFees: TransactionFee?,

    @SerializedName("orderFees")
    val orderFees: TransactionFee?
) : Parcelable {

    /**
     * Reads in exactly the order writeToParcel wrote, so reordering shifts every later read. A 0
     * flag yields a null fee and skips TransactionFee.CREATOR. For example, flags 1 then 0 give
     * accountFees set and orderFees null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if (it != 0) TransactionFee.CREATOR.createFromParcel(parcel) else null },
        parcel.readInt().let { if (it != 0) TransactionFee.CREATOR.createFromParcel(parcel) else null }
        ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(detailTH)
        parcel.writeString(detailEN)
        parcel.writeString(shortNameEng)
        parcel.writeString(promotionName)
        parcel.writeString(promotionCode)
        parcel.writeString(shortNameThai)
        // The flag written before the fee tells the constructor whether fee data follows.
        if (accountFees != null) {
            parcel.writeInt(1)
            accountFees.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (orderFees != null) {
            parcel.writeInt(1)
            orderFees.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up CREATOR to rebuild instances, and newArray returns an all-null array for
     * the framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<TransactionMainPromotion> {
        override fun createFromParcel(parcel: Parcel): TransactionMainPromotion {
            return TransactionMainPromotion(parcel)
        }

        override fun newArray(size: Int): Array<TransactionMainPromotion?> {
            return arrayOfNulls(size)
        }
    }
}
