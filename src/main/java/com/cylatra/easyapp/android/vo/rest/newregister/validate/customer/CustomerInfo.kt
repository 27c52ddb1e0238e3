/*
 * Holds one customer's identity, contact, billing-cycle and address details as nullable strings,
 * filled by Gson from the JSON keys named in each SerializedName and passed between Android
 * components as a Parcelable. The Parcelize plugin supplies the Parcelable plumbing but leaves the
 * byte layout to the companion Parceler. Its write method flattens the object into 23 strings, and
 * create rebuilds it by reading them back. Both sides rely on the same field order, so adding,
 * removing or reordering a property means editing both methods together.
 */
package com.cylatra.easyapp.android.vo.rest.newregister.validate.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parceler
import kotlinx.android.parcel.Parcelize

/**
 * Three properties differ from their JSON keys: caNumber fills customerNumber, billCycle fills
 * bill and homeNo fills houseNumber. Every property defaults to null, so a key missing from the
 * payload leaves that field null.
 */
@Parcelize
data class CustomerInfo(

    @SerializedName("caNumber")
    var customerNumber: String? = null,

    @SerializedName("titleName")
    var titleName: String? = null,

    @SerializedName("firstName")
    var firstName: String? = null,

    @SerializedName("lastName")
    var lastName: String? = null,

    @SerializedName("idCardType")
    var idCardType: String? = null,

    @SerializedName("idCardNo")
    var idCardNo: String? = null,

    @SerializedName("birthdate")
    var birthdate: String? = null,

    @SerializedName("statusCd")
    var statusCd: String? = null,

    @SerializedName("mainPhone")
    var mainPhone: String? = null,

    @SerializedName("mainMobile")
    var mainMobile: String? = null,

    @SerializedName("billCycle")
    var bill: String? = null,

    @SerializedName("homeNo")
    var houseNumber: String? = null,

    @SerializedName("buildingName")
    var buildingName: String? = null,

    @SerializedName("floor")
    var floor: String? = null,

    @SerializedName("room")
    var room: String? = null,

    @SerializedName("moo")
    var moo: String? = null,

    @SerializedName("mooban")
    var mooban: String? = null,

    @SerializedName("street")
    var street: String? = null,

    @SerializedName("soi")
    var soi: String? = null,

    @SerializedName("tumbol")
    var tumbol: String? = null,

    @SerializedName("amphur")
    var amphur: String? = null,

    @SerializedName("province")
    var province: String? = null,

    @SerializedName("zipCode")
    var zipCode: String? = null,

    ): Parcelable {
    // With a Parceler companion, the Parcelize-generated writeToParcel and createFromParcel
    // delegate to write and create here instead of generating their own layout.
    companion object : Parceler<CustomerInfo> {

        /**
         * Writes exactly one string per property, in declaration order; the flags argument is not
         * consulted. writeString accepts null, so unset fields travel as null.
         */
        override fun CustomerInfo.write(parcel: Parcel, flags: Int) {
            parcel.writeString(customerNumber)
            parcel.writeString(titleName)
            parcel.writeString(firstName)
            parcel.writeString(lastName)
            parcel.writeString(idCardType)
            parcel.writeString(idCardNo)
            parcel.writeString(birthdate)
            parcel.writeString(statusCd)
            parcel.writeString(mainPhone)
            parcel.writeString(mainMobile)
            // bill holds the billCycle value and is the eleventh slot, matching the eleventh
            // readString in create.
            parcel.writeString(bill)
            parcel.writeString(houseNumber)
            parcel.writeString(buildingName)
            parcel.writeString(floor)
            parcel.writeString(room)
            parcel.writeString(moo)
            parcel.writeString(mooban)
            parcel.writeString(street)
            parcel.writeString(soi)
            parcel.writeString(tumbol)
            parcel.writeString(amphur)
            parcel.writeString(province)
            // zipCode is the last of the 23 values; anything appended after it must also be read
            // last in create.
            parcel.writeString(zipCode)
        }

        /**
         * A Parcel carries no field names, only sequence. If two writes were swapped, for example
         * firstName and lastName, those two fields would arrive swapped with no error, because
         * every slot is a string.
         */
        override fun create(parcel: Parcel): CustomerInfo {
            return CustomerInfo(
                customerNumber = parcel.readString(),
                titleName = parcel.readString(),
                firstName = parcel.readString(),
                lastName = parcel.readString(),
                idCardType = parcel.readString(),
                idCardNo = parcel.readString(),
                birthdate = parcel.readString(),
                statusCd = parcel.readString(),
                mainPhone = parcel.readString(),
                mainMobile = parcel.readString(),
                bill = parcel.readString(),
                houseNumber = parcel.readString(),
                buildingName = parcel.readString(),
                floor = parcel.readString(),
                room = parcel.readString(),
                moo = parcel.readString(),
                mooban = parcel.readString(),
                street = parcel.readString(),
                soi = parcel.readString(),
                tumbol = parcel.readString(),
                amphur = parcel.readString(),
                province = parcel.readString(),
                zipCode = parcel.readString()
            )
        }

    }
}
