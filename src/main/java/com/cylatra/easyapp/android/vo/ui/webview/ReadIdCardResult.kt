/*
 * Carries an ID card read outcome across Android Parcels: a success flag, an optional message, and
 * optional profile and photo strings in the nested Data. Each writeToParcel writes its fields in a
 * fixed order, and the matching Creator reads them back in that same order, so both sides must
 * change together.
 */
package com.cylatra.easyapp.android.vo.ui.webview

import android.os.Parcel
import android.os.Parcelable

data class ReadIdCardResult(
    private val success: Boolean = false, private val message: String? = null,
    private val data: Data? = null
) :
    Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReadIdCardResult?> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The boolean is stored as int 1 or 0, and the Creator treats any nonzero value as true.
        dest.writeInt((if (success) 1 else 0))
        dest.writeString(message)
        // A 1 or 0 marker comes before Data so the reader knows whether to parse it; a null Data
        // round-trips as null.
        if (data != null) {
            dest.writeInt(1)
            data!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

    data class Data(
        private val profile: String? = null,
        private val photo: String? = null
    ) :
        Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Data?> = Creator()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(profile)
            dest.writeString(photo)
        }


        class Creator : Parcelable.Creator<Data?> {
            /**
             * Reads profile, then photo, in the same order writeToParcel wrote them.
             */
            override fun createFromParcel(`in`: Parcel): Data? {
                return Data(`in`.readString(), `in`.readString())
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }
    }

    class Creator : Parcelable.Creator<ReadIdCardResult?> {
        override fun createFromParcel(`in`: Parcel): ReadIdCardResult? {
            return ReadIdCardResult(
                `in`.readInt() != 0,
                `in`.readString(),
                if (`in`.readInt() != 0) Data.CREATOR.createFromParcel(`in`) else null
            )
        }

        override fun newArray(size: Int): Array<ReadIdCardResult?> {
            return arrayOfNulls(size)
        }
    }
}
