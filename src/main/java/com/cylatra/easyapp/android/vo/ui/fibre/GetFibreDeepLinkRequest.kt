/*
 * Parcelable data class carrying a nullable locationCode and ascCode. writeToParcel writes the two
 * strings in that order and CREATOR reads them back in the same order, so the two sequences must
 * stay matched.
 */
package com.cylatra.easyapp.android.vo.ui.fibre

import android.os.Parcel
import android.os.Parcelable

data class GetFibreDeepLinkRequest(val locationCode: String?, val ascCode:String?):Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(locationCode)
            writeString(ascCode)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GetFibreDeepLinkRequest> {
            override fun createFromParcel(parcel: Parcel): GetFibreDeepLinkRequest {
                // Reads locationCode first, then ascCode, matching the write order.
                return GetFibreDeepLinkRequest(
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<GetFibreDeepLinkRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
