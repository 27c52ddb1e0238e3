/*
 * Packs a scan's barcode text, format and image file name into an Android Parcel and rebuilds it
 * from one; any of the three may be null.
 */
package com.cylatra.easyapp.android.vo.ui.pi.barcode

import android.os.Parcel
import android.os.Parcelable

data class ScanBarcodeResult(var barcodeText: String?,
                             var format: String?,
                             var imageFileName: String?) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ScanBarcodeResult> {
        override fun createFromParcel(parcel: Parcel): ScanBarcodeResult {
            // Reads the strings in the exact order writeToParcel writes them; reordering either
            // side would put values into the wrong fields.
            return ScanBarcodeResult(
                parcel.readString(),
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<ScanBarcodeResult?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(barcodeText)
        parcel.writeString(format)
        parcel.writeString(imageFileName)
    }

}
