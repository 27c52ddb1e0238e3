/*
 * Parcelable data class bundling an optional UserInfo with an optional Redirect. Each is written
 * as an Int presence flag, followed by the object's own parcel data when it is non-null, and
 * CREATOR reads the flags and objects back in the same order.
 */
package com.cylatra.easyapp.android.vo.ui.menu

import android.os.Parcel
import android.os.Parcelable
import com.cylatra.easyapp.android.vo.rest.menu.Redirect
import com.cylatra.easyapp.android.vo.ui.profile.UserInfo

data class ForwardUrl(
    val userInfo: UserInfo?,
    val redirect: Redirect?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // Nested objects write inline with flags 0, so their data sits directly after the 1
            // flag.
            userInfo?.let {
                writeInt(1)
                it.writeToParcel(parcel, 0)
            } ?: writeInt(0)
            redirect?.let {
                writeInt(1)
                it.writeToParcel(parcel, 0)
            } ?: writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ForwardUrl> {
            override fun createFromParcel(parcel: Parcel): ForwardUrl {
                return ForwardUrl(
                    if (parcel.readInt()!=0) (UserInfo::class.java.getField("CREATOR").get(null) as Parcelable.Creator<*>).createFromParcel(parcel) as UserInfo else null,
                    if (parcel.readInt()!=0) Redirect.CREATOR.createFromParcel(parcel) else null
                )
            }

            override fun newArray(size: Int): Array<ForwardUrl?> {
                return arrayOfNulls(size)
            }
        }
    }
}
