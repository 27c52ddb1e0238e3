/*
 * Models the rows of a package selection list: Base holds an int row kind from PackageItemType,
 * and Header, Title, Item, Detail, ProgressState, Confirm and TermCondition each fix their own.
 * MainPackage is not a Base; it is the element type of Header's list and Header writes its fields
 * inline. Each subclass writes only its own fields and its CREATOR reads them back in the same
 * order, while the kind returns through the constructor constant. ProgressState and TermCondition
 * carry no data and write a single marker int instead.
 */
package com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter.item.packagelist

import android.os.Parcel
import android.os.Parcelable

object PackageItem {
    /**
     * A plain Base parcels nothing but its kind int.
     */
    open class Base(val type: Int) : Parcelable {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(type)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Base> {
            override fun createFromParcel(parcel: Parcel): Base {
                return Base(parcel.readInt())
            }

            override fun newArray(size: Int): Array<Base?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * headerList may contain null entries, which survive parcelling as nulls in the same
     * positions.
     */
    class Header(val headerList: List<MainPackage?>) :
        Base(PackageItemType.TYPE_HEADER),
        Parcelable {
        /**
         * Layout is the count, then per entry a 0 for null or a 1 followed by that MainPackage's
         * fields; for example [A, null] writes 2, 1, A's long, string, int, int, then 0.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(headerList.size)
            headerList.forEach {
                if (it == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    // Fields are written directly, not through writeParcelable, so no class name
                    // is stored and the reader must call MainPackage.createFromParcel itself.
                    it.writeToParcel(dest, 0)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Header> {
            override fun createFromParcel(parcel: Parcel): Header {
                val headers = mutableListOf<MainPackage?>()
                // Counts down from the stored size, reading one flag and possibly one MainPackage
                // per pass; a stored 0 gives an empty list.
                var size = parcel.readInt()
                while (size != 0) {
                    val content = parcel.readInt()
                    // A non-zero flag means a MainPackage follows at the current position; a zero
                    // flag adds null and reads nothing more.
                    headers.add(if (content != 0) MainPackage.createFromParcel(parcel) else null)
                    size--
                }

                return Header(headers)
            }

            override fun newArray(size: Int): Array<Header?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Written as long, string, then isSelected as 1 or 0.
     */
    class Title(
        val id: Long,
        val title: String,
        val isSelected: Boolean
    ) : Base(PackageItemType.TYPE_TITLE), Parcelable {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(id)
            dest.writeString(title)
            dest.writeInt(if (isSelected) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Title> {
            override fun createFromParcel(parcel: Parcel): Title {
                return Title(parcel.readLong(), parcel.readString()!!, parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<Title?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Same layout as Title: long, string, then isSelected as 1 or 0.
     */
    class Item(
        val id: Long,
        val name: String,
        val isSelected: Boolean
    ) : Base(PackageItemType.TYPE_ITEM), Parcelable {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(id)
            dest.writeString(name)
            dest.writeInt(if (isSelected) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Item> {
            override fun createFromParcel(parcel: Parcel): Item {
                return Item(parcel.readLong(), parcel.readString()!!, parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<Item?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Written as itemId long followed by description string.
     */
    class Detail(val itemId: Long, val description: String) :
        Base(PackageItemType.TYPE_DETAIL),
        Parcelable {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(itemId)
            dest.writeString(description)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Detail> {
            override fun createFromParcel(parcel: Parcel): Detail {
                return Detail(parcel.readLong(), parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Detail?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Has no fields; writes a marker 1 so the parcel is not empty, and uses Base's
     * describeContents.
     */
    class ProgressState : Base(PackageItemType.TYPE_PROGRESS_STATE) {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        companion object CREATOR : Parcelable.Creator<ProgressState> {
            /**
             * Return type is nullable: a marker of 0 gives null, though writeToParcel above always
             * writes 1.
             */
            override fun createFromParcel(parcel: Parcel): ProgressState? {
                return if (parcel.readInt() != 0) ProgressState() else null
            }

            override fun newArray(size: Int): Array<ProgressState?> {
                return arrayOfNulls(size)
            }
        }
    }

    class Confirm(val isPackageSelected: Boolean) :
        Base(PackageItemType.TYPE_CONFIRM),
        Parcelable {
        /**
         * isPackageSelected goes out as 1 or 0 and any non-zero int reads back as true.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (isPackageSelected) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Confirm> {
            override fun createFromParcel(parcel: Parcel): Confirm {
                return Confirm(parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<Confirm?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Same marker scheme as ProgressState: writes 1 and its CREATOR returns null for 0.
     */
    class TermCondition : Base(PackageItemType.TYPE_TERM_CONDITION) {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        companion object CREATOR : Parcelable.Creator<TermCondition> {
            override fun createFromParcel(parcel: Parcel): TermCondition? {
                return if (parcel.readInt() != 0) TermCondition() else null
            }

            override fun newArray(size: Int): Array<TermCondition?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Carries one entry of Header.headerList; it has no row kind since it does not extend Base.
     */
    class MainPackage(
        val id: Long,
        val title: String,
        val isSelected: Boolean,
        val iconResId: Int
    ) : Parcelable {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(id)
            dest.writeString(title)
            dest.writeInt(if (isSelected) 1 else 0)
            dest.writeInt(iconResId)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<MainPackage> {
            /**
             * Reads long, string, flag int, then iconResId int; Header.CREATOR relies on this
             * consuming exactly what writeToParcel wrote, because the next entry's flag follows
             * immediately.
             */
            override fun createFromParcel(parcel: Parcel): MainPackage {
                return MainPackage(
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<MainPackage?> {
                return arrayOfNulls(size)
            }
        }
    }
}
