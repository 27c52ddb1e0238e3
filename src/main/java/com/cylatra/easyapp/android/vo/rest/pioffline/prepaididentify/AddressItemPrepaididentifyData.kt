/*
 * Parcels the address block by hand. writeToParcel writes the four strings, then a presence flag,
 * then the nested ZipcodeItemData; CREATOR reads them back in that same order to rebuild the
 * object.
 */
package com.cylatra.easyapp.android.vo.rest.pioffline.prepaididentify

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * The address block of the offline identify request; the caller passes the values in this order
 * and sends the first three as null. PrepaidIdentifyOfflineRequest writes it inline and reads it
 * back through CREATOR.
 */
data class AddressItemPrepaididentifyData(
    @SerializedName("houseNo")
    var houseNo: String?,
    @SerializedName("moo")
    var moo: String?,
    @SerializedName("soi")
    var soi: String?,
    @SerializedName("streetName")
    var streetName: String?,
    @SerializedName("zipcodeItem")
    var zipcodeItem: ZipcodeItemData?
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Four strings and then the flag must stay in exactly the order that createFromParcel reads
     * them, since a Parcel has no keys and any mismatch shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(houseNo)
        dest.writeString(moo)
        dest.writeString(soi)
        dest.writeString(streetName)
        // A presence int before the nested zip code block, so null reads back as null
        val zipcodeItem = zipcodeItem
        if (zipcodeItem != null) {
            dest.writeInt(1)
            // Writes the nested fields straight into this Parcel instead of as a separate
            // Parcelable, so no class name is stored and CREATOR must call ZipcodeItemData.CREATOR
            // itself.
            zipcodeItem.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddressItemPrepaididentifyData> =
            object : Parcelable.Creator<AddressItemPrepaididentifyData> {
                override fun createFromParcel(source: Parcel): AddressItemPrepaididentifyData =
                    AddressItemPrepaididentifyData(
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        if (source.readInt() != 0) ZipcodeItemData.CREATOR.createFromParcel(source) else null
                    )

                override fun newArray(size: Int): Array<AddressItemPrepaididentifyData?> =
                    arrayOfNulls(size)
            }
    }
}
