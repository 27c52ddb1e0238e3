/*
 * Holds the data block of a seller check reply, with three nullable flags and two strings, and
 * makes it Parcelable. writeToParcel writes each Boolean as an int presence marker followed, when
 * present, by an int value, and then writes the two strings. Creator.createFromParcel reads in
 * exactly that order, so adding or reordering a property means changing both methods.
 */
package com.cylatra.easyapp.android.vo.rest.newregister.validate.seller

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CheckSellerData(
    @SerializedName("condition")
    var condition: Boolean?,
    @SerializedName("isSalePromoter")
    var isSalePromoter: Boolean?,
    @SerializedName("isAscCode")
    var isAscCode: Boolean?,
    @SerializedName("channelGroup")
    var channelGroup: String?,
    @SerializedName("message")
    var message: String?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // For example, condition = true writes 1, 1; condition = false writes 1, 0; and condition
        // = null writes only 0. A null therefore takes one int slot and a value takes two.
        writeInt(if (condition == null) 0 else 1)
        if (condition != null)writeInt(if (condition!!) 1 else 0)
        writeInt(if (isSalePromoter == null) 0 else 1)
        if (isSalePromoter != null)writeInt(if (isSalePromoter!!) 1 else 0)
        writeInt(if (isAscCode == null) 0 else 1)
        if (isAscCode != null)writeInt(if (isAscCode!!) 1 else 0)
        // Strings go last, and Parcel.writeString also handles null, so channelGroup and message
        // need no presence flag.
        writeString(channelGroup)
        writeString(message)
    }

    class Creator : Parcelable.Creator<com.cylatra.easyapp.android.vo.rest.newregister.validate.seller.CheckSellerData> {
        // Each nullable Boolean is stored as a presence flag followed by its value
        override fun createFromParcel(source: Parcel): com.cylatra.easyapp.android.vo.rest.newregister.validate.seller.CheckSellerData =
            com.cylatra.easyapp.android.vo.rest.newregister.validate.seller.CheckSellerData(
                source.readInt().let { if (it == 0) null else source.readInt() != 0 },
                source.readInt().let { if (it == 0) null else source.readInt() != 0 },
                source.readInt().let { if (it == 0) null else source.readInt() != 0 },
                source.readString(),
                source.readString()
            )

        override fun newArray(size: Int): Array<com.cylatra.easyapp.android.vo.rest.newregister.validate.seller.CheckSellerData?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<com.cylatra.easyapp.android.vo.rest.newregister.validate.seller.CheckSellerData> =
            Creator()
    }
}
