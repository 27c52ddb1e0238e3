/*
 * Carries one sub-shelf of a package selection: Gson fills it from JSON keys named by the
 * annotations, and it can be passed between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in exactly the same order. The nullable id and
 * item list each get a leading int flag (1 present, 0 absent). Each item is written and read by
 * SubShelfItem's own parcel code.
 */
package com.cylatra.easyapp.android.vo.rest.selectpackage

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MainPackageSubShelf(@SerializedName("subShelveId") var subShelveId: Long?,
                               @SerializedName("title") var title: String?,
                               @SerializedName("conditionCode") var conditionCode: String?,
                               @SerializedName("subShelvesPriority") var subShelvesPriority: String?,
                               @SerializedName("sanitizedName") var sanitizedName: String?,
                               @SerializedName("items") var items: List<SubShelfItem>?): Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // The property is a mutable var, so Kotlin cannot smart-cast it. A local val allows the
    // non-null writeLong call.
    val id = subShelveId
    if (id != null) {
      // A 1 flag is followed by the long, while a 0 flag stands alone. The reader takes any
      // non-zero flag to mean a long follows.
      parcel.writeInt(1)
      parcel.writeLong(id)
    } else parcel.writeInt(0)

    // writeString accepts null, so the four strings need no presence flags.
    parcel.writeString(title)
    parcel.writeString(conditionCode)
    parcel.writeString(subShelvesPriority)
    parcel.writeString(sanitizedName)

    val subShelfItemList = items
    if (subShelfItemList != null) {
      parcel.writeInt(1)
      // The layout is flag, count, then the items. For two items: 1, 2, item, item.
      parcel.writeInt(subShelfItemList.size)
      subShelfItemList.forEach {
        it.writeToParcel(parcel, 0)
      }
    } else parcel.writeInt(0)
  }


  companion object {
    @JvmField val CREATOR: Parcelable.Creator<MainPackageSubShelf> = object : Parcelable.Creator<MainPackageSubShelf> {
      override fun createFromParcel(parcel: Parcel): MainPackageSubShelf = with(parcel) {
        // Named arguments are evaluated in the order written, which matches the write order above.
        return MainPackageSubShelf(
            subShelveId = if (readInt() != 0) readLong() else null,
            title = readString(),
            conditionCode = readString(),
            subShelvesPriority = readString(),
            sanitizedName = readString(),
            items = if (readInt() != 0) List(readInt()){ SubShelfItem.CREATOR.createFromParcel(parcel) } else null
        )
      }

      override fun newArray(size: Int): Array<MainPackageSubShelf?> {
        return arrayOfNulls(size)
      }
    }
  }
}
