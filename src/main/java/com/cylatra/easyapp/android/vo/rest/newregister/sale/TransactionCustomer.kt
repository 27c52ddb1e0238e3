/*
 * A sale-transaction customer record that Gson maps to and from JSON using the keys in the
 * SerializedName annotations, and that Android can pass between components as a Parcelable. Every
 * field is nullable. writeToParcel flattens the fields in a fixed order, and the Parcel
 * constructor reads them back in that same order. CREATOR is the entry point the framework calls
 * to rebuild instances and arrays.
 */
package com.cylatra.easyapp.android.vo.rest.newregister.sale

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * JSON keys come from the annotations, not the property names, so birthDate maps to "birthdate"
 * and isOcr maps to "isOCR". Renaming a property leaves the JSON unchanged, but editing an
 * annotation string changes the wire format.
 */
data class TransactionCustomer(
    @SerializedName("idCardNo")
    val idCardNo: String?,
    @SerializedName("idCardType")
    val idCardType: String?,
    @SerializedName("titleName")
    val titleName: String?,
    @SerializedName("firstName")
    val firstName: String?,
    @SerializedName("lastName")
    val lastName: String?,
    @SerializedName("firstNameEn")
    val firstNameEn: String?,
    @SerializedName("lastNameEn")
    val lastNameEn: String?,
    @SerializedName("birthdate")
    val birthDate: String?,
    @SerializedName("gender")
    val gender: String?,
    @SerializedName("homeNo")
    val homeNo: String?,
    @SerializedName("moo")
    val moo: String?,
    @SerializedName("soi")
    val soi: String?,
    @SerializedName("street")
    val street: String?,
    @SerializedName("tumbol")
    val tumbol: String?,
    @SerializedName("amphur")
    val amphur: String?,
    @SerializedName("province")
    val province: String?,
    @SerializedName("issueDate")
    val issueDate: String?,
    @SerializedName("expireDate")
    val expireDate: String?,
    @SerializedName("zipCode")
    val zipCode: String?,
    @SerializedName("billCycle")
    val billCycle: String?,
    @SerializedName("imageSignature")
    val imageSignature: String?,
    @SerializedName("isPersoSim")
    val isPersoSim: Boolean?,
    @SerializedName("isOCR")
    val isOcr: Boolean?,
    @SerializedName("isKYC")
    val isKyc: Boolean?,
    @SerializedName("isReadCard")
    val isReadCard: Boolean?,
    @SerializedName("caNumber")
    val caNumber: String?,
    @SerializedName("mooBan")
    val mooBan: String?,
    @SerializedName("floor")
    val floor: String?,
    @SerializedName("room")
    val room: String?,
    @SerializedName("buildingName")
    val buildingName: String?
) : Parcelable {
    // Reads must match the write order exactly: 21 strings, then four Boolean pairs, then five
    // strings. A single misplaced read shifts every later value. Each Boolean reads a presence int
    // and reads a second int only when that flag is nonzero. For example, false arrives as 1,0 and
    // becomes false, while null arrives as a lone 0 and becomes null without consuming another
    // int.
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
        if (parcel.readInt() != 0) (parcel.readInt() != 0) else null,
        if (parcel.readInt() != 0) (parcel.readInt() != 0) else null,
        if (parcel.readInt() != 0) (parcel.readInt() != 0) else null,
        if (parcel.readInt() != 0) (parcel.readInt() != 0) else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    // The flags argument is ignored. Any field added here needs a matching read at the same
    // position in the Parcel constructor.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(idCardNo)
        parcel.writeString(idCardType)
        parcel.writeString(titleName)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(firstNameEn)
        parcel.writeString(lastNameEn)
        parcel.writeString(birthDate)
        parcel.writeString(gender)
        parcel.writeString(homeNo)
        parcel.writeString(moo)
        parcel.writeString(soi)
        parcel.writeString(street)
        parcel.writeString(tumbol)
        parcel.writeString(amphur)
        parcel.writeString(province)
        parcel.writeString(issueDate)
        parcel.writeString(expireDate)
        parcel.writeString(zipCode)
        parcel.writeString(billCycle)
        parcel.writeString(imageSignature)
        // Parcel has no nullable Boolean, so each one is written as a presence int followed by its
        // value: true becomes 1,1, false becomes 1,0, and null becomes a single 0.
        if (isPersoSim != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isPersoSim) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (isOcr != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isOcr) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (isKyc != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isKyc) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (isReadCard != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isReadCard) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        // These five strings follow the Boolean block. A new field is easiest to add at the end of
        // both this method and the constructor, which keeps the existing positions intact.
        parcel.writeString(caNumber)
        parcel.writeString(mooBan)
        parcel.writeString(floor)
        parcel.writeString(room)
        parcel.writeString(buildingName)
    }

    // Zero means the parcel holds no special objects such as file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Naming the companion CREATOR gives the class a static field with that name, which is where
    // the Parcelable framework looks for the creator.
    companion object CREATOR : Parcelable.Creator<TransactionCustomer> {
        override fun createFromParcel(parcel: Parcel): TransactionCustomer {
            return TransactionCustomer(parcel)
        }

        /**
         * The framework fills this null-initialised array of the requested size when it unparcels
         * an array of these records.
         */
        override fun newArray(size: Int): Array<TransactionCustomer?> {
            return arrayOfNulls(size)
        }
    }
}
