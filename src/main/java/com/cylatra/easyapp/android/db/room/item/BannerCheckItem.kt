/*
 * Banner record parsed by Gson from the JSON keys named in @SerializedName and passed between
 * Android components as a Parcelable. writeToParcel writes the fields in declaration order and the
 * Parcel constructor reads them back in that same order, so the two must change together.
 */
package com.cylatra.easyapp.android.db.room.item

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BannerCheckItem(

    @SerializedName("_id")
    val id: String?,
    @SerializedName("typeId")
    val typeId: Int,
    @SerializedName("title_name")
    val titleName: String?,
    @SerializedName("Image")
    val image: String?,
    @SerializedName("activeStatus")
    val activeStatus: Boolean,
    @SerializedName("routeLinkId")
    val routeLinkId: String?,
    @SerializedName("priority")
    val priority: Int,
    @SerializedName("startDateActive")
    val startDateActive: String?,
    @SerializedName("endDateActive")
    val endDateActive: String?,
    @SerializedName("infoType")
    val infoType: Int,
    @SerializedName("textOfNews")
    val textOfNews: String?,
    @SerializedName("info")
    val info: String?,
    @SerializedName("updateBy")
    val updateBy: String?,
    @SerializedName("updateDate")
    val updateDate: String?

    ) : Parcelable {
    /**
     * Reads the types in exactly the sequence writeToParcel writes them; any mismatch shifts every
     * later field. A byte of 0 becomes false, and any other value becomes true.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readInt(),
        source.readString(),
        source.readString(),
        source.readByte() != 0.toByte(),
        source.readString(),
        source.readInt(),
        source.readString(),
        source.readString(),
        source.readInt(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString()
    )

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeInt(typeId)
        writeString(titleName)
        writeString(image)
        // Booleans travel as one byte: true is 1 and false is 0.
        writeByte((if (activeStatus) 1 else 0).toByte())
        writeString(routeLinkId)
        writeInt(priority)
        writeString(startDateActive)
        writeString(endDateActive)
        writeInt(infoType)
        writeString(textOfNews)
        writeString(info)
        writeString(updateBy)
        writeString(updateDate)
    }


    /**
     * Named CREATOR so Android can find it when unparcelling; newArray returns an array of nulls
     * for the caller to fill.
     */
    companion object CREATOR : Parcelable.Creator<BannerCheckItem> {
        override fun createFromParcel(source: Parcel): BannerCheckItem =
            BannerCheckItem(source)

        override fun newArray(size: Int): Array<BannerCheckItem?> = arrayOfNulls(size)
    }


}
