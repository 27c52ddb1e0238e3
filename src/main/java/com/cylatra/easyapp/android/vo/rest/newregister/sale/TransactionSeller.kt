/*
 * Describes the seller on a sale with location name and code, seller name and number, share user,
 * role and an optional isAscCode flag. Gson deserializes it, and it is Parcelable so it can move
 * between Android components. Six strings are written in declaration order, then the nullable
 * Boolean is encoded as one or two ints. isAscCode is the only mutable field.
 */
package com.cylatra.easyapp.android.vo.rest.newregister.sale

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TransactionSeller(

    @SerializedName("locationName")
    val locationName: String?,

    @SerializedName("sellerName")
    val sellerName: String?,

    @SerializedName("shareUser")
    val shareUser: String?,

    @SerializedName("locationCode")
    val locationCode: String?,

    @SerializedName("role")
    val role: String?,

    @SerializedName("sellerNo")
    val sellerNo: String?,

    @SerializedName("isAscCode")
    var isAscCode: Boolean?
) : Parcelable {

    /**
     * Decodes isAscCode from writeToParcel's ints. A first int of 0 means null, and no second int
     * is read. Otherwise the second int is the value, so 1,0 gives false and 1,1 gives true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if (it != 0) parcel.readInt().let { it1 -> it1 != 0 } else null }
    ) {}

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(locationName)
        parcel.writeString(sellerName)
        parcel.writeString(shareUser)
        parcel.writeString(locationCode)
        parcel.writeString(role)
        parcel.writeString(sellerNo)
        // Non-null writes a 1 marker and then 1 or 0, while null writes a single 0, so the
        // constructor must read the marker before deciding whether a value follows.
        isAscCode?.let { _isAscCode ->
            parcel.writeInt(1)
            parcel.writeInt(if (_isAscCode) 1 else 0)
        } ?: run {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<TransactionSeller> {
        override fun createFromParcel(parcel: Parcel): TransactionSeller {
            return TransactionSeller(parcel)
        }

        override fun newArray(size: Int): Array<TransactionSeller?> {
            return arrayOfNulls(size)
        }
    }
}
