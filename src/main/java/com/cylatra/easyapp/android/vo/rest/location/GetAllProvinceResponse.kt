/*
 * Models a Gson-mapped reply with three nullable status strings and an optional
 * GetAllProvinceData, and writes it to a Parcel in field order. Because data may be null, it is
 * preceded by an int flag that createFromParcel checks before it calls GetAllProvinceData.CREATOR.
 */
package com.cylatra.easyapp.android.vo.rest.location

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class GetAllProvinceResponse(
    @field:SerializedName("resultCode")
    var resultCode: String?,
    @field:SerializedName("resultDescription")
    var resultDescription: String?,
    @field:SerializedName("developerMessage")
    var developerMessage: String?,
    @field:SerializedName("data")
    var data: GetAllProvinceData?
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(
    dest: Parcel,
    flags: Int
  ) {
    dest.writeString(this.resultCode)
    dest.writeString(this.resultDescription)
    dest.writeString(this.developerMessage)
    val data = this.data
    if (data != null) {
      dest.writeInt(1)
      data.writeToParcel(dest, 0)
    } else {
      dest.writeInt(0)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<GetAllProvinceResponse> =
        object : Parcelable.Creator<GetAllProvinceResponse> {
          override fun createFromParcel(source: Parcel): GetAllProvinceResponse =
            GetAllProvinceResponse(
                source.readString(), source.readString(), source.readString(),
                if (source.readInt() != 0) GetAllProvinceData.CREATOR.createFromParcel(source) else null
            )

          override fun newArray(size: Int): Array<GetAllProvinceResponse?> = arrayOfNulls(size)
        }
  }
}
