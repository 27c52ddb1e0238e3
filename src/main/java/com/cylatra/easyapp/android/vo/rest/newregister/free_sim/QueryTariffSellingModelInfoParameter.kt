/*
 * Holds one record of promotion, SIM quota, customer and billing fields that Gson fills from JSON
 * using the SerializedName keys, and that Android can pass between components as a Parcelable.
 * writeToParcel flattens the fields in constructor order, and the Parcel constructor, reached
 * through CREATOR.createFromParcel, reads them back in that same order. Every field is nullable:
 * strings carry null through the Parcel string calls, and the single Int carries it through a
 * leading flag.
 */
package com.cylatra.easyapp.android.vo.rest.newregister.free_sim

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * The SerializedName values are the JSON keys, so renaming a Kotlin property leaves the wire
 * format unchanged, while changing a key string breaks the mapping to the server's JSON.
 */
data class QueryTariffSellingModelInfoParameter(
    @SerializedName(value = "MobileNo") var mobileNo: String?,
    @SerializedName(value = "FreeSIMQuota") var FreeSIMQuota: String?,
    @SerializedName(value = "SIMQuotaRemaining") var SIMQuotaRemaining: Int?,
    @SerializedName(value = "PromotionCode") var PromotionCode: String?,
    @SerializedName(value = "PromotionName") var PromotionName: String?,
    @SerializedName(value = "PromotionStart") var PromotionStart: String?,
    @SerializedName(value = "PromotionEnd") var PromotionEnd: String?,
    @SerializedName(value = "PromotionPkg") var PromotionPkg: String?,
    @SerializedName(value = "BillMedia") var BillMedia: String?,
    @SerializedName(value = "DescriptionEng") var DescriptionEng: String?,
    @SerializedName(value = "DescriptionThai") var DescriptionThai: String?,
    @SerializedName(value = "PromotionPriceType") var PromotionPriceType: String?,
    @SerializedName(value = "PromotionClass") var PromotionClass: String?,
    @SerializedName(value = "PromotionType") var PromotionType: String?,
    @SerializedName(value = "ShortNameEng") var ShortNameEng: String?,
    @SerializedName(value = "ShortNameThai") var ShortNameThai: String?,
    @SerializedName(value = "CustomerAccountNo") var CustomerAccountNo: String?,
    @SerializedName(value = "CustomerIDCard") var CustomerIDCard: String?,
    @SerializedName(value = "BillingAccountNo") var BillingAccountNo: String?,
    @SerializedName(value = "BillingIDCard") var BillingIDCard: String?,
    @SerializedName(value = "AllowNewRegister") var AllowNewRegister: String?,
    @SerializedName(value = "BillingName") var BillingName: String?,
    @SerializedName(value = "Bill") var Bill: String?,
    @SerializedName(value = "BillCycle") var BillCycle: String?,
    @SerializedName(value = "BillCycleDesc") var BillCycleDesc: String?,
    @SerializedName(value = "BillingAddress") var BillingAddress: String?,
    @SerializedName(value = "BillingSystem") var BillingSystem: String?

):Parcelable{

    // Reads must mirror writeToParcel step for step, because a Parcel has no field names, only a
    // position. For SIMQuotaRemaining, a stored sequence of 1 then 5 gives 5. A stored 0 gives
    // null with no second int read, so the next read is the PromotionCode string.
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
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
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mobileNo)
        parcel.writeString(FreeSIMQuota)
        // A nullable Int is written as a presence flag (1) followed by its value, or a single 0 when null
        SIMQuotaRemaining?.let { parcel.writeInt(1) }
        // With a value of 5 this writes 1 then 5. With null it writes only 0, which the reader
        // treats as absent, so the fallback value is never read back as a quota.
        parcel.writeInt(SIMQuotaRemaining ?:0)
        parcel.writeString(PromotionCode)
        parcel.writeString(PromotionName)
        parcel.writeString(PromotionStart)
        parcel.writeString(PromotionEnd)
        parcel.writeString(PromotionPkg)
        parcel.writeString(BillMedia)
        parcel.writeString(DescriptionEng)
        parcel.writeString(DescriptionThai)
        parcel.writeString(PromotionPriceType)
        parcel.writeString(PromotionClass)
        parcel.writeString(PromotionType)
        parcel.writeString(ShortNameEng)
        parcel.writeString(ShortNameThai)
        parcel.writeString(CustomerAccountNo)
        parcel.writeString(CustomerIDCard)
        parcel.writeString(BillingAccountNo)
        parcel.writeString(BillingIDCard)
        parcel.writeString(AllowNewRegister)
        parcel.writeString(BillingName)
        parcel.writeString(Bill)
        parcel.writeString(BillCycle)
        parcel.writeString(BillCycleDesc)
        parcel.writeString(BillingAddress)
        parcel.writeString(BillingSystem)
    }

    // Zero declares no special contents such as file descriptors, which fits because every field
    // is a string or an int.
    override fun describeContents(): Int {
        return 0
    }

    // The companion is named CREATOR so Android's Parcelable machinery finds it as the static
    // CREATOR field when unparcelling this type.
    companion object CREATOR : Parcelable.Creator<QueryTariffSellingModelInfoParameter> {
        override fun createFromParcel(parcel: Parcel): QueryTariffSellingModelInfoParameter {
            return QueryTariffSellingModelInfoParameter(parcel)
        }

        /**
         * Android uses this to size typed arrays when unparcelling, and each slot starts as null
         * until filled.
         */
        override fun newArray(size: Int): Array<QueryTariffSellingModelInfoParameter?> {
            return arrayOfNulls(size)
        }
    }


}
