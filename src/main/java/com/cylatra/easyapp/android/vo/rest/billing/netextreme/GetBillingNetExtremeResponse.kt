/*
 * Wraps a billing lookup result: a result code, a description, a developer message and a list of
 * GetBillingNetExtremeData records under the JSON key data. When parceled, the three strings go
 * first, then a flag and an element count, then each record written by its own writeToParcel.
 * Creator.createFromParcel mirrors this using GetBillingNetExtremeData.CREATOR, so the two sides
 * must change together.
 */
package com.cylatra.easyapp.android.vo.rest.billing.netextreme

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GetBillingNetExtremeResponse(
        @SerializedName("resultCode")
        var resultCode: String?,
        @SerializedName("resultDescription")
        var resultDescription: String?,
        @SerializedName("developerMessage")
        var developerMessage: String?,
        @SerializedName("data")
        var data: ArrayList<GetBillingNetExtremeData>?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(resultCode)
        parcel.writeString(resultDescription)
        parcel.writeString(developerMessage)
        // Null data writes only a 0 flag and no count. Non-null data, even when empty, writes 1
        // and then the size; for example, three records give 1, 3 and then three record bodies.
        if (data != null) {
            parcel.writeInt(1)
            parcel.writeInt(data!!.size)

            for (item in data!!) {
                item.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<GetBillingNetExtremeResponse> {
        override fun createFromParcel(parcel: Parcel): GetBillingNetExtremeResponse {
            return GetBillingNetExtremeResponse(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    // presence flag, then element count
                    parcel.readInt().let {
                        if (it != 0) {
                            // Counting down to zero reads exactly as many records as were written.
                            // This leaves the parcel ready for whatever the caller reads next.
                            var counter = parcel.readInt()
                            ArrayList<GetBillingNetExtremeData>(counter).apply {
                                while (counter != 0) {
                                    add(GetBillingNetExtremeData.CREATOR.createFromParcel(parcel))
                                    counter--
                                }
                            }
                        } else null
                    })
        }

        override fun newArray(size: Int): Array<GetBillingNetExtremeResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetBillingNetExtremeResponse> = Creator()
    }
}
