/*
 * Holds a sale's billing settings and billing address as nullable strings, with Gson mapping each
 * property to a JSON key, and makes instances Parcelable. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order, because the read side passes
 * values by position.
 */
package com.cylatra.easyapp.android.vo.rest.newregister.sale

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Constructor parameter order is the order used by writeToParcel and createFromParcel. A new field
 * must be added in the same place in all three, or values land in the wrong properties.
 */
data class TransactionBill(
    @SerializedName("billMedia")
    val billMedia: String?,
    @SerializedName("billCycle")
    val billCycle: String?,
    @SerializedName("mobileContact")
    val mobileContact: String?,
    @SerializedName("homeNo")
    val homeNo: String?,
    @SerializedName("buildingName")
    val buildingName: String?,
    @SerializedName("moo")
    val moo: String?,
    @SerializedName("mooBan")
    val mooBan: String?,
    @SerializedName("room")
    val room: String?,
    @SerializedName("street")
    val street: String?,
    @SerializedName("soi")
    val soi: String?,
    @SerializedName("tumbol")
    val tumbol: String?,
    @SerializedName("amphur")
    val amphur: String?,
    @SerializedName("province")
    val province: String?,
    @SerializedName("zipCode")
    val zipCode: String?,
    @SerializedName("phoneContact")
    val phoneContact: String?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("billcycleText")
    val billcycleText: String?,
    @SerializedName("floor")
    val floor: String?
) : Parcelable {

    /**
     * Writes all 18 strings in constructor order and ignores flags. A null property is written as
     * null and comes back as null from readString.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(billMedia)
        parcel.writeString(billCycle)
        parcel.writeString(mobileContact)
        parcel.writeString(homeNo)
        parcel.writeString(buildingName)
        parcel.writeString(moo)
        parcel.writeString(mooBan)
        parcel.writeString(room)
        parcel.writeString(street)
        parcel.writeString(soi)
        parcel.writeString(tumbol)
        parcel.writeString(amphur)
        parcel.writeString(province)
        parcel.writeString(zipCode)
        parcel.writeString(phoneContact)
        parcel.writeString(email)
        parcel.writeString(billcycleText)
        parcel.writeString(floor)
    }

    /**
     * Returns 0 because the contents are only strings and carry no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion object is named CREATOR, so Kotlin exposes it as the static CREATOR field that
     * Android's Parcelable machinery looks up.
     */
    companion object CREATOR : Parcelable.Creator<TransactionBill> {
        // Fields are read back in the same order writeToParcel writes them
        override fun createFromParcel(parcel: Parcel): TransactionBill {
            // Each readString fills the next constructor position. Swapping two positions would
            // silently move, say, the street value into soi, because every field is a String.
            return TransactionBill(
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
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Gives an empty array for Parcel to fill when unmarshalling arrays, so size 3 yields
         * [null, null, null].
         */
        override fun newArray(size: Int): Array<TransactionBill?> {
            return arrayOfNulls(size)
        }
    }
}
