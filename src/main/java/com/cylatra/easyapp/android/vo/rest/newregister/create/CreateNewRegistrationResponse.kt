/*
 * Models the result of a create-registration call as Gson maps it from JSON, and makes it
 * Parcelable so it can be passed between Android components. writeToParcel emits the fields in a
 * fixed order and CREATOR.createFromParcel consumes them in that same order, so adding or
 * reordering a field means changing both methods together.
 */
package com.cylatra.easyapp.android.vo.rest.newregister.create

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CreateNewRegistrationResponse(
    @SerializedName("resultCode")
    var resultCode: Boolean?,
    @SerializedName("resultDescription")
    var resultDescription: Boolean?,
    @SerializedName("developerMessage")
    var developerMessage: String?,
    @SerializedName("data")
    var data: CreateNewRegistrationData?
) : Parcelable {

    // Nullable values are written as a presence flag followed by the value
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val resultCode = this.resultCode
        if (resultCode != null) {
            parcel.writeInt(1)
            // With resultCode true the parcel gets 1 then 1; false gives 1 then 0; null gives only
            // 0, and the reader skips the second int when it sees the 0.
            parcel.writeInt(if (resultCode) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        val resultDescription = this.resultDescription
        if (resultDescription != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (resultDescription) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        // No flag is needed here because writeString stores null itself and readString returns it.
        parcel.writeString(developerMessage)
        val data = this.data
        if (data != null) {
            parcel.writeInt(1)
            // The nested object appends its own fields right after the flag, in the order its
            // CREATOR expects to read them back.
            data.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CreateNewRegistrationResponse> {
        override fun createFromParcel(parcel: Parcel): CreateNewRegistrationResponse {
            return CreateNewRegistrationResponse(
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.readString(),
                if (parcel.readInt() != 0)
                    CreateNewRegistrationData.CREATOR.createFromParcel(parcel) as CreateNewRegistrationData
                else null
            )
        }

        override fun newArray(size: Int): Array<CreateNewRegistrationResponse?> {
            return arrayOfNulls(size)
        }
    }
}
