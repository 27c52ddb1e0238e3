/*
 * Wraps a REST result and makes it Parcelable. The result holds three nullable strings plus
 * optional billing account data, each named by its Gson key. The Parcel constructor reads fields
 * in the same order writeToParcel writes them: result code, description, developer message, then a
 * flag and the nested data. Changing one side without the other shifts every later read.
 */
package com.cylatra.easyapp.android.vo.rest.billing.account

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class GetBillingAccountResponse (
    @SerializedName("resultCode") var resultCode: String?,
    @SerializedName("resultDescription") var resultDescription: String?,
    @SerializedName("developerMessage") var developerMessage: String?,
    @SerializedName("data") var data: GetBillingAccountData?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        // presence flag before the nested data
        if (parcel.readInt() != 0) GetBillingAccountData.CREATOR.createFromParcel(parcel) else null)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(resultCode)
        parcel.writeString(resultDescription)
        parcel.writeString(developerMessage)
        // Copying the var into a local lets the null check smart-cast it, since Kotlin will not
        // smart-cast a mutable property.
        val data = this.data
        // Null data writes only 0. Otherwise it writes 1, followed by GetBillingAccountData's own
        // flag, size and items.
        if (data != null) {
            parcel.writeInt(1)
            data.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetBillingAccountResponse> {
        override fun createFromParcel(parcel: Parcel): GetBillingAccountResponse {
            return GetBillingAccountResponse(parcel)
        }

        override fun newArray(size: Int): Array<GetBillingAccountResponse?> {
            return arrayOfNulls(size)
        }
    }
}
