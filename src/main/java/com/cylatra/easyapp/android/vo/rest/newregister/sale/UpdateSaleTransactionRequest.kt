/*
 * Models a sale-transaction update request under Gson names, with mutable fields and a nested
 * TransactionData payload. writeToParcel writes the transaction id, then a presence int and the
 * nested object's own data, then five audit strings. The Parcel constructor reads in exactly that
 * order and hands the nested part to TransactionData.CREATOR. Because the layout is purely
 * positional, adding, removing or reordering a field requires the same change in both methods.
 */
package com.cylatra.easyapp.android.vo.rest.newregister.sale

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class UpdateSaleTransactionRequest(

    @field:SerializedName("transactionId")
    var transactionId: String?,

    @field:SerializedName("data")
    var data: TransactionData?,

    @field:SerializedName("createBy")
    var createBy: String?,

    @field:SerializedName("createDate")
    var createDate: String?,

    @field:SerializedName("lastUpdateBy")
    var lastUpdateBy: String?,

    @field:SerializedName("lastUpdateDate")
    var lastUpdateDate: String?,

    @field:SerializedName("issueBy")
    var issueBy: String?

) : Parcelable {

    /**
     * The nested read relies on TransactionData.CREATOR consuming exactly what data.writeToParcel
     * produced. If it reads more or fewer values, createBy and the strings after it are read from
     * the wrong positions.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() != 0) TransactionData.CREATOR.createFromParcel(parcel) else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(transactionId)
        // Presence flag first, then the nested object when present
        val data = data
        if (data != null) {
            parcel.writeInt(1)
            data.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // These five strings come after the nested block, so their position depends on the nested
        // object's size, not on a fixed index.
        parcel.writeString(createBy)
        parcel.writeString(createDate)
        parcel.writeString(lastUpdateBy)
        parcel.writeString(lastUpdateDate)
        parcel.writeString(issueBy)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UpdateSaleTransactionRequest> {
        override fun createFromParcel(parcel: Parcel): UpdateSaleTransactionRequest {
            return UpdateSaleTransactionRequest(parcel)
        }

        override fun newArray(size: Int): Array<UpdateSaleTransactionRequest?> {
            return arrayOfNulls(size)
        }
    }
}
