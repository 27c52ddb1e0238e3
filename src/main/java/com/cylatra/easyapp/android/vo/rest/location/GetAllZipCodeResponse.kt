/*
 * Models a Gson-mapped reply with three nullable status strings and an optional GetAllZipCodeData,
 * and uses the same layout as the province response. writeToParcel writes the strings, then a 1 or
 * 0 flag, then the nested data only when it is present, and createFromParcel reads them in the
 * same order.
 */
package com.cylatra.easyapp.android.vo.rest.location

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class GetAllZipCodeResponse(
    @field:SerializedName("resultCode")
    var resultCode: String?,
    @field:SerializedName("resultDescription")
    var resultDescription: String?,
    @field:SerializedName("developerMessage")
    var developerMessage: String?,
    @field:SerializedName("data")
    var data: GetAllZipCodeData?
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(this.resultCode)
    dest.writeString(this.resultDescription)
    dest.writeString(this.developerMessage)
    val data = this.data
    // The flag lets the reader tell a missing data block from a present one. Without it,
    // GetAllZipCodeData.CREATOR would try to read a list where none was written.
    if (data != null) {
      dest.writeInt(1)
      data.writeToParcel(dest, 0)
    } else {
      dest.writeInt(0)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<GetAllZipCodeResponse> =
        object : Parcelable.Creator<GetAllZipCodeResponse> {
          override fun createFromParcel(source: Parcel): GetAllZipCodeResponse =
            GetAllZipCodeResponse(
                source.readString(), source.readString(), source.readString(),
                if (source.readInt() != 0) GetAllZipCodeData.CREATOR.createFromParcel(source) else null
            )

          override fun newArray(size: Int): Array<GetAllZipCodeResponse?> = arrayOfNulls(size)
        }
  }
}
