/*
 * Builds the request body for a seller check. Gson sends ascCode, locationCode and event under the
 * JSON keys inASCCode, inLocationCode and inEvent, and the object can travel in a Parcel as three
 * strings in property order.
 */
package com.cylatra.easyapp.android.vo.rest.newregister.validate.seller

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CheckSellerRequest(
    @SerializedName("inASCCode")
    var ascCode: String?,
    @SerializedName("inLocationCode")
    var locationCode: String?,
    @SerializedName("inEvent")
    var event: String?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // createFromParcel reads the strings back by position in this same order, so this order
        // must not change on its own.
        writeString(ascCode)
        writeString(locationCode)
        writeString(event)
    }

    class Creator : Parcelable.Creator<com.cylatra.easyapp.android.vo.rest.newregister.validate.seller.CheckSellerRequest> {
        override fun createFromParcel(source: Parcel): com.cylatra.easyapp.android.vo.rest.newregister.validate.seller.CheckSellerRequest =
            com.cylatra.easyapp.android.vo.rest.newregister.validate.seller.CheckSellerRequest(
                source.readString(),
                source.readString(),
                source.readString()
            )

        override fun newArray(size: Int): Array<com.cylatra.easyapp.android.vo.rest.newregister.validate.seller.CheckSellerRequest?> =
            arrayOfNulls(size)
    }

    /**
     * Android finds this static CREATOR by name to rebuild the object.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<com.cylatra.easyapp.android.vo.rest.newregister.validate.seller.CheckSellerRequest> =
            Creator()
    }
}
