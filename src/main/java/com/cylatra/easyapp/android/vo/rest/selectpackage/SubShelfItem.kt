/*
 * Holds one package entry from a JSON response, with Gson filling the fields from the annotated
 * keys, and carries it between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel must handle the same seventeen values in the same order. Nullable non-string
 * values carry a leading 0/1 presence marker. The parameter list is written by SubShelfParameter,
 * which in turn writes through SubShelfParameterItem.
 */
package com.cylatra.easyapp.android.vo.rest.selectpackage

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SubShelfItem(
        @SerializedName("itemId")
        var itemId: Long?,
        @SerializedName("shortNameThai")
        var shortNameThai: String?,
        @SerializedName("statementThai")
        var statementThai: String?,
        @SerializedName("shortNameEng")
        var shortNameEng: String?,
        @SerializedName("statementEng")
        var statementEng: String?,
        @SerializedName("promotionPackage")
        var promotionPackage: String?,
        @SerializedName("billingSystem")
        var billingSystem: String?,
        @SerializedName("itemsPriority")
        var itemsPriority: String?,
        @SerializedName("duration")
        var duration: String?,
        @SerializedName("packageType")
        var packageType: String?,
        @SerializedName("numberOfMobile")
        var numberOfMobile: String?,
        @SerializedName("parameters")
        var parameterList: MutableList<SubShelfParameter>?,
        @SerializedName("productPkg")
        var productPkg: String?,
        @SerializedName("productType")
        var productType: String?,
        @SerializedName("subPackageType")
        var subPackageType: String?,
        @SerializedName("promotionCode")
        var promotionCode: String?,
        @SerializedName("flag5gFreeSim")
        var flag5gFreeSim: Boolean?
) : Parcelable{

    /**
     * Reads values in the order writeToParcel wrote them. A 0 marker yields null without reading a
     * value, so a null itemId takes only one int.
     */
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else parcel.readLong(),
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
            if (parcel.readInt() == 0) null else mutableListOf<SubShelfParameter>().apply {
                // The element count follows the presence marker. An empty list was written as 1
                // then 0, so it comes back as an empty list, not null.
                repeat(parcel.readInt()) {
                    add(SubShelfParameter.CREATOR.createFromParcel(parcel))
                }
            },
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0
    )

    /**
     * The flags argument is not used here, and nested parameters are always written with flags 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // When set, writes 1 and then the long, so 42 becomes 1, 42L. When null, only 0 is
        // written.
        itemId?.let {
            writeInt(1)
            writeLong(it)
        } ?: writeInt(0)
        writeString(shortNameThai)
        writeString(statementThai)
        writeString(shortNameEng)
        writeString(statementEng)
        writeString(promotionPackage)
        writeString(billingSystem)
        writeString(itemsPriority)
        writeString(duration)
        writeString(packageType)
        writeString(numberOfMobile)
        // Written as marker 1, then the size, then each parameter's own layout. A list of two
        // gives 1, 2, followed by both parameters back to back.
        parameterList?.let {
            writeInt(1)
            writeInt(it.size)
            it.forEach { t -> t.writeToParcel(this, 0) }
        } ?: writeInt(0)
        writeString(productPkg)
        writeString(productType)
        writeString(subPackageType)
        writeString(promotionCode)
        // Null gives 0; true gives 1 then 1; false gives 1 then 0. The reader treats any non-zero
        // second int as true.
        flag5gFreeSim?.let {
            writeInt(1)
            writeInt(if (it) 1 else 0)
        } ?: writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a static field named CREATOR to rebuild instances, and the companion
     * object's name supplies it.
     */
    companion object CREATOR : Parcelable.Creator<SubShelfItem> {
        override fun createFromParcel(parcel: Parcel): SubShelfItem {
            return SubShelfItem(parcel)
        }

        override fun newArray(size: Int): Array<SubShelfItem?> {
            return arrayOfNulls(size)
        }
    }
}
