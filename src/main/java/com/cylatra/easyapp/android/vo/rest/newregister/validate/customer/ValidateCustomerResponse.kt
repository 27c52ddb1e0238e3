/*
 * Carries the result of a customer validation call, whose JSON keys Gson maps onto the four
 * properties, and lets it move between Android components as a Parcelable. writeToParcel and
 * Creator.createFromParcel must keep the same field order: three strings, a presence int, then the
 * nested data object's own fields.
 */
package com.cylatra.easyapp.android.vo.rest.newregister.validate.customer

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ValidateCustomerResponse(
    @SerializedName("resultCode")
    var resultCode: String?,
    @SerializedName("resultDescription")
    var resultDescription: String?,
    @SerializedName("developerMessage")
    var developerMessage: String?,
    @SerializedName("data")
    var data: com.cylatra.easyapp.android.vo.rest.newregister.validate.customer.CustomerInfo?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int): Unit = with(dest) {
        writeString(resultCode)
        writeString(resultDescription)
        writeString(developerMessage)
        // A 0 or 1 flag comes before the nested object so the reader knows whether any of its
        // fields follow. Without it, a null data would leave the reader out of step with the
        // parcel.
        writeInt(if (data == null) 0 else 1)
        data?.let {
            it.writeToParcel(this, 0)
        }
    }

    class Creator : Parcelable.Creator<com.cylatra.easyapp.android.vo.rest.newregister.validate.customer.ValidateCustomerResponse> {
        /**
         * The nested object is rebuilt through the CREATOR field, looked up by reflection on
         * CustomerInfo. It reads from the same parcel position where the flag left off.
         */
        override fun createFromParcel(source: Parcel): com.cylatra.easyapp.android.vo.rest.newregister.validate.customer.ValidateCustomerResponse =
            com.cylatra.easyapp.android.vo.rest.newregister.validate.customer.ValidateCustomerResponse(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readInt().let { if (it == 0) null else (CustomerInfo::class.java.getField("CREATOR").get(null) as Parcelable.Creator<*>).createFromParcel(source) as CustomerInfo }
            )

        override fun newArray(size: Int): Array<com.cylatra.easyapp.android.vo.rest.newregister.validate.customer.ValidateCustomerResponse?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<com.cylatra.easyapp.android.vo.rest.newregister.validate.customer.ValidateCustomerResponse> =
            Creator()
    }
}
