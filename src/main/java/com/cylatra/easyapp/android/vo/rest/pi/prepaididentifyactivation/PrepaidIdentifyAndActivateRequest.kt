/*
 * Holds the customer identity, address, card image and activation fields for a prepaid
 * identify-and-activate request. Gson maps it to JSON through the @SerializedName keys, and
 * Android passes it between components as a Parcelable. writeToParcel and the Parcel constructor
 * must walk the fields in the same order: 31 strings, then the nullable Boolean, then the nullable
 * nested ActivateRequestData.
 */
package com.cylatra.easyapp.android.vo.rest.pi.prepaididentifyactivation

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable var, so Gson can leave any missing JSON key as null. The
 * buildingName property is mapped to the JSON key "buidingName" as written.
 */
data class PrepaidIdentifyAndActivateRequest (

    @SerializedName("cardNo")
    var cardNo: String?,

    @SerializedName("cardType")
    var cardType: String?,

    @SerializedName("mobileNo")
    var mobileNo: String?,

    @SerializedName("userId")
    var userId: String?,

    @SerializedName("channel")
    var channel: String?,

    @SerializedName("locationCode")
    var locationCode: String?,

    @SerializedName("idcardImage")
    var idCardImage: String?,

    @SerializedName("barcodeImage")
    var barcodeImage: String?,

    @SerializedName("faceImage")
    var faceImage: String?,

    @SerializedName("title")
    var title: String?,

    @SerializedName("firstName")
    var firstName: String?,

    @SerializedName("lastName")
    var lastName: String?,

    @SerializedName("birthDate")
    var birthDate: String?,

    @SerializedName("gender")
    var gender: String?,

    @SerializedName("firstNameEng")
    var firstNameEng: String?,

    @SerializedName("lastNameEng")
    var lastNameEng: String?,

    @SerializedName("cardIssueDate")
    var cardIssueDate: String?,

    @SerializedName("cardExpiredDate")
    var cardExpiredDate: String?,

    @SerializedName("addr1")
    var addr1: String?,

    @SerializedName("houseNo")
    var houseNo: String?,

    @SerializedName("moo")
    var moo: String?,

    @SerializedName("mooBan")
    var mooBan: String?,

    @SerializedName("room")
    var room: String?,

    @SerializedName("floor")
    var floor: String?,

    @SerializedName("buidingName")
    var buildingName: String?,

    @SerializedName("soi")
    var soi: String?,

    @SerializedName("streetName")
    var streetName: String?,

    @SerializedName("tumbol")
    var tumbol: String?,

    @SerializedName("amphur")
    var amphur: String?,

    @SerializedName("province")
    var province: String?,

    @SerializedName("zipCode")
    var zipCode: String?,

    @SerializedName("firstActFlag")
    var firstActFlag: Boolean?,

    @SerializedName("firstActivation")
    var firstActivation: ActivateRequestData?

) : Parcelable
{
    // Reads the 31 strings in declaration order, then two marker-prefixed values. An int of 0
    // yields null; otherwise a second int (or the nested object) follows. For example, ints 1,0
    // give firstActFlag = false, while a single 0 gives null. Adding, removing or reordering a
    // field here without the same change in writeToParcel shifts every later read.
    constructor(parcel: Parcel) : this(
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
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        if (parcel.readInt() != 0) ActivateRequestData.createFromParcel(parcel) else null) {
    }

    // Returns 0 because no field holds a file descriptor.
    override fun describeContents(): Int {
        return 0
    }

    // Writes the fields in exactly the order the Parcel constructor reads them back.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cardNo)
        parcel.writeString(cardType)
        parcel.writeString(mobileNo)
        parcel.writeString(userId)
        parcel.writeString(channel)
        parcel.writeString(locationCode)
        parcel.writeString(idCardImage)
        parcel.writeString(barcodeImage)
        parcel.writeString(faceImage)
        parcel.writeString(title)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(birthDate)
        parcel.writeString(gender)
        parcel.writeString(firstNameEng)
        parcel.writeString(lastNameEng)
        parcel.writeString(cardIssueDate)
        parcel.writeString(cardExpiredDate)
        parcel.writeString(addr1)
        parcel.writeString(houseNo)
        parcel.writeString(moo)
        parcel.writeString(mooBan)
        parcel.writeString(room)
        parcel.writeString(floor)
        parcel.writeString(buildingName)
        parcel.writeString(soi)
        parcel.writeString(streetName)
        parcel.writeString(tumbol)
        parcel.writeString(amphur)
        parcel.writeString(province)
        parcel.writeString(zipCode)
        // A leading int of 1 or 0 records whether the flag is present. Without it, the reader
        // could not tell null from false.
        if (firstActFlag != null) {
            parcel.writeInt(1)
            // Stores the Boolean as an int, so true writes 1,1 and false writes 1,0.
            parcel.writeInt(if (firstActFlag!!) 1 else 0)
        }
        else {
            parcel.writeInt(0)
        }
        // Uses the same presence marker so the reader calls ActivateRequestData.createFromParcel
        // only when a nested object was written.
        if (firstActivation != null) {
            parcel.writeInt(1)
            // Writes the nested object inline with flags 0, so its fields follow this object's
            // data in the same Parcel.
            firstActivation!!.writeToParcel(parcel, 0)
        }
        else
        {
            parcel.writeInt(0)
        }
    }

    // Android finds this companion by the name CREATOR to rebuild instances. It delegates to the
    // Parcel constructor.
    companion object CREATOR : Parcelable.Creator<PrepaidIdentifyAndActivateRequest> {
        override fun createFromParcel(parcel: Parcel): PrepaidIdentifyAndActivateRequest {
            return PrepaidIdentifyAndActivateRequest(parcel)
        }

        /**
         * Returns an array with every slot null, for the framework to fill.
         */
        override fun newArray(size: Int): Array<PrepaidIdentifyAndActivateRequest?> {
            return arrayOfNulls(size)
        }
    }
}
