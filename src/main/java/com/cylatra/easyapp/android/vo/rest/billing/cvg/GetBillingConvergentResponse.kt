/*
 * Carries a billing result made of a code, a description, a developer message and an optional
 * nested data object. Gson fills it using the JSON keys, and it can be flattened into a Parcel to
 * pass between Android components. writeToParcel and Creator.createFromParcel must handle the same
 * fields in the same order: three strings, then an int flag, then the nested data when the flag is
 * 1.
 */
package com.cylatra.easyapp.android.vo.rest.billing.cvg

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GetBillingConvergentResponse(
        @SerializedName("resultCode")
        var resultCode: String?,
        @SerializedName("resultDescription")
        var resultDescription: String?,
        @SerializedName("developerMessage")
        var developerMessage: String?,
        @SerializedName("data")
        var data: GetBillingConvergentData?
) :
        Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(resultCode)
        parcel.writeString(resultDescription)
        parcel.writeString(developerMessage)
        // Flag 1 means the nested object's own record follows inline. Flag 0 means nothing
        // follows, and the reader turns it back into null.
        if (data != null) {
            parcel.writeInt(1)
            data!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<GetBillingConvergentResponse> {
        override fun createFromParcel(parcel: Parcel): GetBillingConvergentResponse {
            return GetBillingConvergentResponse(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt().let { if (it != 0) GetBillingConvergentData.CREATOR.createFromParcel(parcel) else null })
        }

        override fun newArray(size: Int): Array<GetBillingConvergentResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetBillingConvergentResponse> = Creator()
    }
}
