/*
 * Holds the redirect targets of a Menu entry; Gson fills it from JSON, and a Menu writes it inside
 * its own Parcel. The four strings are written and read in one fixed order, and Menu relies on
 * createFromParcel reading exactly these four values so that its later fields line up.
 */
package com.cylatra.easyapp.android.vo.rest.menu

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Redirect(
    @SerializedName("urlLogin")
    val urlLogin: String?,
    @SerializedName("url")
    val url: String?,
    @SerializedName("activityPage")
    val activityPage: String?,
    @SerializedName("channelLink")
    val channelLink: String?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(urlLogin)
            writeString(url)
            writeString(activityPage)
            writeString(channelLink)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Redirect> {
        /**
         * Kotlin evaluates arguments left to right, so each readString fills the field at the same
         * position it was written from.
         */
        override fun createFromParcel(parcel: Parcel): Redirect {
            return Redirect(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Redirect?> {
            return arrayOfNulls(size)
        }
    }
}
