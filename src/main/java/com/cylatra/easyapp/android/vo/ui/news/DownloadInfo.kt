/*
 * Records a download id with its directory and file name, and implements Parcelable so these
 * values can be handed between Android components.
 */
package com.cylatra.easyapp.android.vo.ui.news

import android.os.Parcel
import android.os.Parcelable

data class DownloadInfo(
        val downloadId: Long,
        val directory: String?,
        val fileName: String?
):Parcelable {
  /**
   * Reads a long and then two strings, matching the writeToParcel order; swapping the strings
   * would mix up directory and file name.
   */
  constructor(parcel: Parcel) : this(
    parcel.readLong(),
    parcel.readString(),
    parcel.readString()
  )

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeLong(downloadId)
    parcel.writeString(directory)
    parcel.writeString(fileName)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<DownloadInfo> {
    override fun createFromParcel(parcel: Parcel): DownloadInfo {
      return DownloadInfo(parcel)
    }

    override fun newArray(size: Int): Array<DownloadInfo?> {
      return arrayOfNulls(size)
    }
  }
}
