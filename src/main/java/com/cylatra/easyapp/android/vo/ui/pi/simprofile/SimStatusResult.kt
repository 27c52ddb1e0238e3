/*
 * Packs a SIM status snapshot of seven nullable fields into a Parcel and rebuilds it field by
 * field. Parcels carry no field names, so writeToParcel and createFromParcel must share one fixed
 * order. Adding, removing or moving a field means changing both methods together, or later fields
 * will be read from the wrong slots.
 */
package com.cylatra.easyapp.android.vo.ui.pi.simprofile

import android.os.Parcel
import android.os.Parcelable

data class SimStatusResult(
    var isSimAvailable: Boolean?,
    var simStatus: String?,
    var serialNumber: String?,
    var chargeType: String?,
    var mobileNumber: String?,
    var phoenixFlag: Boolean?,
    var errorMessage: String?
): Parcelable {
    companion object CREATOR : Parcelable.Creator<SimStatusResult> {
        override fun createFromParcel(parcel: Parcel): SimStatusResult {
            return SimStatusResult(
                if (parcel.readInt() != 0) {
                    parcel.readInt() != 0
                } else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) {
                    parcel.readInt() != 0
                } else null,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SimStatusResult?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        isSimAvailable?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: run { parcel.writeInt(0) }
        // writeString can write null, so the string fields need no separate presence marker.
        parcel.writeString(simStatus)
        parcel.writeString(serialNumber)
        parcel.writeString(chargeType)
        parcel.writeString(mobileNumber)
        // phoenixFlag uses the same presence-then-value encoding as isSimAvailable, matching the
        // second conditional read in createFromParcel.
        phoenixFlag?.let{
            parcel.writeInt(1)
            parcel.writeInt(if(it) 1 else 0)
        } ?: run {
            parcel.writeInt(0)
        }
        parcel.writeString(errorMessage)
    }

}
