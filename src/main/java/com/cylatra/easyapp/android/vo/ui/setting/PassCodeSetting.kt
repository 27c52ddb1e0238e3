/*
 * Holds on/off flags for PIN and Touch ID and moves them through a Parcel as one byte each.
 */
package com.cylatra.easyapp.android.vo.ui.setting

import android.os.Parcel
import android.os.Parcelable

data class PassCodeSetting(
    val isPinEnable: Boolean,
    val isTouchIdEnable: Boolean
) : Parcelable {
    /**
     * The bytes are read in the order writeToParcel writes them. Any nonzero byte reads as true,
     * so 1 gives true and 0 gives false.
     */
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (isPinEnable) 1 else 0)
        parcel.writeByte(if (isTouchIdEnable) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion object named CREATOR serves as the static CREATOR field that Android requires.
     */
    companion object CREATOR : Parcelable.Creator<PassCodeSetting> {
        override fun createFromParcel(parcel: Parcel): PassCodeSetting {
            return PassCodeSetting(parcel)
        }

        override fun newArray(size: Int): Array<PassCodeSetting?> {
            return arrayOfNulls(size)
        }
    }
}
