/*
 * Parcels the customer block of the offline identify request by hand. writeToParcel writes its
 * nine strings in constructor order, and the CREATOR object reads them back in that same order
 * through the primary constructor.
 */
package com.cylatra.easyapp.android.vo.rest.pioffline.prepaididentify

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * The customer block of the offline identify request; the caller passes the values in this order.
 * PrepaidIdentifyOfflineRequest writes it inline and reads it back through CREATOR.
 */
data class CustomerItemPrepaididentifyData(
    @SerializedName("cardNo")
    var cardNo: String?,
    @SerializedName("cardType")
    var cardType: String?,
    @SerializedName("title")
    var title: String?,
    @SerializedName("firstName")
    var firstName: String?,
    @SerializedName("lastName")
    var lastName: String?,
    @SerializedName("gender")
    var gender: String?,
    @SerializedName("birthDate")
    var birthDate: String?,
    @SerializedName("cardExpiredDate")
    var cardExpiredDate: String?,
    @SerializedName("locationCode")
    var locationCode: String?
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * writeString also records a null, so a null field reads back as null. This sequence must stay
     * identical to createFromParcel, because a missing or reordered write shifts every field read
     * after it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cardNo)
        dest.writeString(cardType)
        dest.writeString(title)
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(gender)
        dest.writeString(birthDate)
        dest.writeString(cardExpiredDate)
        dest.writeString(locationCode)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomerItemPrepaididentifyData> =
            object : Parcelable.Creator<CustomerItemPrepaididentifyData> {
                override fun createFromParcel(source: Parcel): CustomerItemPrepaididentifyData =
                    CustomerItemPrepaididentifyData(
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString()
                    )

                // Returns a typed array of nulls of the requested size, for when the runtime
                // unparcels an array of these blocks.
                override fun newArray(size: Int): Array<CustomerItemPrepaididentifyData?> =
                    arrayOfNulls(size)
            }
    }
}
