/*
 * Carries an optional list of Province objects from the "provinces" JSON key and flattens it into
 * a Parcel by hand. writeToParcel writes an int flag, then the element count and each province in
 * order, and createFromParcel reads the same sequence back, so the two methods must stay in step.
 */
package com.cylatra.easyapp.android.vo.rest.location

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class GetAllProvinceData(
    @field:SerializedName("provinces")
    var provinces: List<Province>?
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(
    dest: Parcel,
    flags: Int
  ) {
    // Presence flag, then size and each province
    val provinces = this.provinces
    if (provinces != null) {
      dest.writeInt(1)
      dest.writeInt(provinces.size)
      for (province in provinces) {
        province.writeToParcel(dest, 0)
      }
    } else {
      dest.writeInt(0)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<GetAllProvinceData> =
        object : Parcelable.Creator<GetAllProvinceData> {
          override fun createFromParcel(source: Parcel): GetAllProvinceData {
            val list: ArrayList<Province>?
            if (source.readInt() != 0) {
              // For a two-item list the stream is 1, 2, then two province records. An empty list
              // is 1, 0 and reads back as an empty list, while null is a lone 0 and reads back as
              // null.
              var count = source.readInt()
              list = ArrayList(count)
              while (count != 0) {
                list.add(Province.CREATOR.createFromParcel(source))
                count--
              }
            } else {
              list = null
            }
            return GetAllProvinceData(list)
          }

          override fun newArray(size: Int): Array<GetAllProvinceData?> = arrayOfNulls(size)
        }
  }
}
