/*
 * Models the reply to a sale-transaction update under Gson names: result code, description,
 * developer message and an optional UpdateSaleTransactionData. writeToParcel writes the three
 * strings and then the nested data behind a presence int. The Parcel constructor mirrors that
 * order and delegates the nested part to its CREATOR.
 */
package com.cylatra.easyapp.android.vo.rest.newregister.sale

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class UpdateSaleTransactionResponse(

    @field:SerializedName("resultCode")
    var resultCode: String?,

    @field:SerializedName("resultDescription")
    var resultDescription: String?,

    @field:SerializedName("developerMessage")
    var developerMessage: String?,

    @field:SerializedName("data")
    var data: UpdateSaleTransactionData?

) : Parcelable {

    /**
     * The fourth argument is read only after the three strings, matching the write order.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) UpdateSaleTransactionData.CREATOR.createFromParcel(parcel) else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(resultCode)
        parcel.writeString(resultDescription)
        parcel.writeString(developerMessage)
        // Presence flag first, then the nested object when present
        val data = data
        if (data != null) {
            parcel.writeInt(1)
            // The nested object adds its own presence int and value. With isSuccess true the tail
            // is 1, 1, 1; with isSuccess null it is 1, 0; and with data null it is just 0.
            data.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UpdateSaleTransactionResponse> {
        override fun createFromParcel(parcel: Parcel): UpdateSaleTransactionResponse {
            return UpdateSaleTransactionResponse(parcel)
        }

        override fun newArray(size: Int): Array<UpdateSaleTransactionResponse?> {
            return arrayOfNulls(size)
        }
    }
}
