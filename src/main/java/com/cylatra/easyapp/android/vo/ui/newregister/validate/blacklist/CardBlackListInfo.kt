/*
 * Carries whether a card is available plus an optional message, and implements Parcelable so it
 * can be passed between Android components. The parcel constructor reads the fields back in
 * exactly the order writeToParcel writes them.
 */
package com.cylatra.easyapp.android.vo.ui.newregister.validate.blacklist

import android.os.Parcel
import android.os.Parcelable

data class CardBlackListInfo(
        var isCardAvailable: Boolean?,
        var message: String?
) : Parcelable {
    /**
     * Reads the presence int first, then the value int only when presence is nonzero, and then the
     * message. For example, null is stored as a single 0, and true as 1 then 1.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt().let { if (it != 0) parcel.readInt() != 0 else null },
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Presence flag first; the value follows only when it is not null
        if (isCardAvailable != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isCardAvailable == true){1} else {0})
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CardBlackListInfo> {
        override fun createFromParcel(parcel: Parcel): CardBlackListInfo {
            return CardBlackListInfo(parcel)
        }

        override fun newArray(size: Int): Array<CardBlackListInfo?> {
            return arrayOfNulls(size)
        }
    }
}
