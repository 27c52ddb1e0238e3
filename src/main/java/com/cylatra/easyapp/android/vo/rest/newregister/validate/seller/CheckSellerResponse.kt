/*
 * Wraps a seller check reply: a result code, descriptions and a nested CheckSellerData, mapped
 * from JSON by Gson and Parcelable for passing between components. The write side puts three
 * strings, a presence int and then CheckSellerData's own fields. The read side follows the same
 * sequence and hands the rest of the parcel to CheckSellerData.CREATOR.
 */
package com.cylatra.easyapp.android.vo.rest.newregister.validate.seller

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CheckSellerResponse(
    @SerializedName("resultCode")
    var resultCode: String?,
    @SerializedName("resultDescription")
    var resultDescription: String?,
    @SerializedName("developerMessage")
    var developerMessage: String?,
    @SerializedName("data")
    var data: com.cylatra.easyapp.android.vo.rest.newregister.validate.seller.CheckSellerData?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int): Unit = with(dest) {
        writeString(resultCode)
        writeString(resultDescription)
        writeString(developerMessage)
        // A null data writes just 0 and nothing after it. Otherwise, 1 is followed by the nested
        // object's ints and strings.
        writeInt(if (data == null) 0 else 1)
        data?.let {
            it.writeToParcel(this, 0)
        }
    }

    class Creator : Parcelable.Creator<com.cylatra.easyapp.android.vo.rest.newregister.validate.seller.CheckSellerResponse> {
        override fun createFromParcel(source: Parcel): com.cylatra.easyapp.android.vo.rest.newregister.validate.seller.CheckSellerResponse =
            com.cylatra.easyapp.android.vo.rest.newregister.validate.seller.CheckSellerResponse(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readInt().let { if (it == 0) null else com.cylatra.easyapp.android.vo.rest.newregister.validate.seller.CheckSellerData.CREATOR.createFromParcel(source) }
            )

        override fun newArray(size: Int): Array<com.cylatra.easyapp.android.vo.rest.newregister.validate.seller.CheckSellerResponse?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<com.cylatra.easyapp.android.vo.rest.newregister.validate.seller.CheckSellerResponse> =
            Creator()
    }
}
