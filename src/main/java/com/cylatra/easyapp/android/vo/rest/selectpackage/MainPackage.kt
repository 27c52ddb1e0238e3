/*
 * Describes a package entry with an optional id, icon, title, priority string and optional list of
 * MainPackageSubShelf, mapped from JSON by Gson and made Parcelable. The Parcel layout is: a
 * presence int and, if set, a long for packageId; then three strings; then a presence int, a count
 * and each sub-shelf. The constructor reads that layout in the same order.
 */
package com.cylatra.easyapp.android.vo.rest.selectpackage

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class MainPackage(

    @field:SerializedName("packageId")
    var packageId: Long?,

    @field:SerializedName("icon")
    var icon: String?,

    @field:SerializedName("title")
    var title: String?,

    @field:SerializedName("packagePriority")
    var packagePriority: String?,

    @field:SerializedName("subShelves")
    var subShelves: List<MainPackageSubShelf>?

) : Parcelable {
    constructor(source: Parcel) : this(
        if (source.readInt() != 0) source.readLong() else null,
        source.readString(),
        source.readString(),
        source.readString(),
        if (source.readInt() != 0) {
            // The count is read only after a non-zero flag. For example, two shelves are written
            // as 1, 2, then each shelf's fields, while an empty list (1, 0) stays distinct from
            // null (0).
            source.readInt().let { size ->
                ArrayList<MainPackageSubShelf>(size).apply {
                    repeat(size) {
                        add(MainPackageSubShelf.CREATOR.createFromParcel(source) as MainPackageSubShelf)
                    }
                }
            }
        } else null
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // A Long? cannot go straight to writeLong, so a 1/0 flag comes first; !! is used because a
        // var property cannot be smart-cast.
        if (packageId != null) {
            writeInt(1)
            writeLong(packageId!!)
        } else writeInt(0)

        writeString(icon)
        writeString(title)
        writeString(packagePriority)

        // Both the flag and the count must be written here, because the constructor reads the flag
        // and then the count.
        if (subShelves != null) {
            writeInt(1)
            writeInt(subShelves!!.size)
            subShelves!!.forEach {
                it.writeToParcel(dest, 0)
            }
        } else writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MainPackage> = object : Parcelable.Creator<MainPackage> {
            override fun createFromParcel(source: Parcel): MainPackage = MainPackage(source)
            override fun newArray(size: Int): Array<MainPackage?> = arrayOfNulls(size)
        }
    }
}
