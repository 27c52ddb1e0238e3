/*
 * Holds an optional list of zip code strings from the "zipcodes" JSON key and parcels it with the
 * platform string-list helpers.
 */
package com.cylatra.easyapp.android.vo.rest.location

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class GetAllZipCodeData(
    @field:SerializedName("zipcodes")
    var zipCodeList: MutableList<String>?
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(
    dest: Parcel,
    flags: Int
  ) {
    dest.writeStringList(this.zipCodeList)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<GetAllZipCodeData> =
        object : Parcelable.Creator<GetAllZipCodeData> {
          // createStringArrayList pairs with writeStringList and returns null when a null list was
          // written, so no separate presence flag is needed.
          override fun createFromParcel(source: Parcel): GetAllZipCodeData = GetAllZipCodeData(source.createStringArrayList())
          override fun newArray(size: Int): Array<GetAllZipCodeData?> = arrayOfNulls(size)
        }
  }
}
