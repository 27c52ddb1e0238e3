/*
 * Holds an optional list of district strings from the "amphurs" JSON key and parcels it with
 * writeStringList and createStringArrayList.
 */
package com.cylatra.easyapp.android.vo.rest.location

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class GetDistrictData(
    @field:SerializedName("amphurs")
    var districtList: MutableList<String>?
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(
    dest: Parcel,
    flags: Int
  ) {
    // writeStringList records a null list differently from an empty one, so createStringArrayList
    // restores either case without an extra flag.
    dest.writeStringList(this.districtList)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<GetDistrictData> = object : Parcelable.Creator<GetDistrictData> {
      override fun createFromParcel(source: Parcel): GetDistrictData = GetDistrictData(source.createStringArrayList())
      override fun newArray(size: Int): Array<GetDistrictData?> = arrayOfNulls(size)
    }
  }
}
