/*
 * Carries one nullable Boolean outcome across a Parcel. It writes a presence int and then, only
 * when a value exists, a 0/1 int. createFromParcel reads these ints back in the same order, so
 * null survives the round trip.
 */
package com.cylatra.easyapp.android.vo.ui.pi.prepaididentity

import android.os.Parcel
import android.os.Parcelable

data class PrepaidIdentifyResult(
        var isSuccess: Boolean?
): Parcelable {
    companion object CREATOR : Parcelable.Creator<PrepaidIdentifyResult> {
        override fun createFromParcel(parcel: Parcel): PrepaidIdentifyResult {
            return PrepaidIdentifyResult(
                    if (parcel.readInt() != 0) {
                        parcel.readInt() != 0
                    } else null

            )
        }

        override fun newArray(size: Int): Array<PrepaidIdentifyResult?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For example, null writes one 0, true writes 1 then 1, and false writes 1 then 0.
        isSuccess?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: run { parcel.writeInt(0) }
    }
}
