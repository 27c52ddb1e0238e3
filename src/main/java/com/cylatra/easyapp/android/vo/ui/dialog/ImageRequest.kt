/*
 * Parcelable value carrying a resource id, an optional URL and an optional target width and
 * height. writeToParcel and CREATOR must agree field for field: resId, then url, then each
 * optional Int as a presence flag followed by the value only when present.
 */
package com.cylatra.easyapp.android.vo.ui.dialog

import android.os.Parcel
import android.os.Parcelable

class ImageRequest(val resId:Int = 0, val url:String?=null, val newWidth:Int? =null, val newHeight:Int? =null):Parcelable {
    override fun describeContents(): Int  = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeInt(resId)
            writeString(url)
            // A set value writes flag 1 then the value, and null writes a lone 0; for example,
            // width 200 writes 1, 200.
            newWidth?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
            newHeight?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ImageRequest> {
            override fun createFromParcel(parcel: Parcel): ImageRequest {
                return ImageRequest(
                    parcel.readInt(),
                    parcel.readString(),
                    if(parcel.readInt()!=0) parcel.readInt() else null,
                    if(parcel.readInt()!=0) parcel.readInt() else null
                )
            }

            override fun newArray(size: Int): Array<ImageRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
