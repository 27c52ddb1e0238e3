/*
 * Holds the result of creating a new registration: a message plus an order number and date. Gson
 * reads it from JSON, and CREATOR moves it between components as a Parcelable.
 */
package com.cylatra.easyapp.android.vo.rest.newregister.create

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CreateNewRegistrationData(

        @SerializedName("returnMessage")
        var returnMessage:String?,

        @SerializedName("orderNo")
        var orderNo:String?,

        @SerializedName("orderDate")
        var orderDate:String?

) : Parcelable {
        /**
         * Reads the three strings in the order writeToParcel wrote them: returnMessage, orderNo,
         * orderDate. Any change to one side must be mirrored on the other.
         */
        private constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(returnMessage)
                parcel.writeString(orderNo)
                parcel.writeString(orderDate)
        }

        /**
         * Returning 0 declares no special contents such as file descriptors.
         */
        override fun describeContents(): Int {
                return 0
        }

        companion object CREATOR : Parcelable.Creator<CreateNewRegistrationData> {
                override fun createFromParcel(parcel: Parcel): CreateNewRegistrationData {
                        return CreateNewRegistrationData(parcel)
                }

                override fun newArray(size: Int): Array<CreateNewRegistrationData?> {
                        return arrayOfNulls(size)
                }
        }

}
