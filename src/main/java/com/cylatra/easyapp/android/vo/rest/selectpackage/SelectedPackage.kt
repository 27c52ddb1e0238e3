/*
 * Holds the package a user selected: Thai and English names and statements, product and promotion
 * codes, three feature flags and an optional list of OneLovePackage entries. Parcelable lets it
 * move between Android components. Fields are written and read in one fixed order. Booleans travel
 * as ints, and the nullable list as a flag, a count and its entries.
 */
package com.cylatra.easyapp.android.vo.rest.selectpackage

import android.os.Parcel
import android.os.Parcelable
import com.cylatra.easyapp.android.vo.ui.selectpackage.OneLovePackage

data class SelectedPackage(
        var packageName: String?,
        var shortNameThai: String?,
        var shortNameEng: String?,
        var statementThai: String?,
        var statementEng: String?,
        var productPackage: String?,
        var promotionPackage: String?,
        var promotionCode: String?,
        var isConvergent: Boolean,
        var isNetExtreme: Boolean,
        var isFree5GPackage: Boolean,
        var onLoveNumberList: ArrayList<OneLovePackage>?)
  : Parcelable {

  /**
   * Returns 0 because no file descriptors are written into the parcel.
   */
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(packageName)
    parcel.writeString(shortNameThai)
    parcel.writeString(shortNameEng)
    parcel.writeString(statementThai)
    parcel.writeString(statementEng)
    parcel.writeString(productPackage)
    parcel.writeString(promotionPackage)
    parcel.writeString(promotionCode)
    // Each Boolean is written as 1 or 0. The reader treats any non-zero int as true.
    parcel.writeInt(if (isConvergent) 1 else 0)
    parcel.writeInt(if (isNetExtreme) 1 else 0)
    parcel.writeInt(if (isFree5GPackage) 1 else 0)

    // A local copy is needed because Kotlin cannot smart-cast a mutable var to non-null.
    val stringList = onLoveNumberList
    if (stringList != null) {
      parcel.writeInt(1)
      // Three entries give the layout 1, 3, entry, entry, entry. A null list writes only 0.
      parcel.writeInt(stringList.size)
      stringList.forEach {
        // Each OneLovePackage writes itself, so its CREATOR must read back exactly what it writes
        // here.
        it.writeToParcel(parcel, 0)
      }
    } else parcel.writeInt(0)
  }


  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<SelectedPackage> = object : Parcelable.Creator<SelectedPackage> {
      override fun createFromParcel(parcel: Parcel): SelectedPackage = with(parcel) {
        // Reads follow the write order. The list is rebuilt with List(count), then copied into an
        // ArrayList to match the property type.
        return SelectedPackage(
                packageName = readString(),
                shortNameThai = readString(),
                shortNameEng = readString(),
                statementThai = readString(),
                statementEng = readString(),
                productPackage = readString(),
                promotionPackage = readString(),
                promotionCode = readString(),
                isConvergent = readInt() != 0,
                isNetExtreme = readInt() != 0,
                isFree5GPackage = readInt() != 0,
                onLoveNumberList = if (readInt() != 0) ArrayList(List(readInt()) { OneLovePackage.CREATOR.createFromParcel(parcel) }) else null
        )
      }


      // Returns an array of nulls with the requested size.
      override fun newArray(size: Int): Array<SelectedPackage?> {
        return arrayOfNulls(size)
      }
    }
  }
}
