/*
 * Models the rows of a OneLove list: Base holds an int row kind, and Header, FillNumber and
 * Confirm each pass their own constant from OneLoveItemType. Each subclass writes only its own
 * fields to a Parcel, and its CREATOR reads them back in the same order. The kind int is not
 * written by subclasses; it returns through the constructor's fixed constant. Any field added to a
 * writeToParcel must be read back at the same position.
 */
package com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter.item.onelove

import android.os.Parcel
import android.os.Parcelable

object OneLoveItem {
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

        /**
         * Rebuilds only a plain Base; each subclass declares its own CREATOR, so data written by a
         * subclass must be read back with that subclass's CREATOR.
         */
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
     * packageShortName may be null; writeString and readString carry null through the round trip
     * unchanged.
     */
    class Header(val packageShortName: String?) :
        Base(OneLoveItemType.TYPE_HEADER),
        Parcelable {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(packageShortName)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Header> {
            override fun createFromParcel(parcel: Parcel): Header {
                return Header(parcel.readString())
            }

            override fun newArray(size: Int): Array<Header?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * number, isValid and errorMessage are var so a row can be updated in place; a new row starts
     * with isValid false and an empty errorMessage.
     */
    class FillNumber(
        val order: Int,
        val title: String,
        val oneLoveName: String,
        var number: String,
        val isRequire: Boolean,
        var isValid: Boolean = false,
        var errorMessage: String = ""
    ) : Base(OneLoveItemType.TYPE_FILL_NUMBER), Parcelable {

        /**
         * Order written here is int, three strings, two flag ints, string, and createFromParcel
         * reads in exactly that order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(order)
            dest.writeString(title)
            dest.writeString(oneLoveName)
            dest.writeString(number)
            // Booleans go out as 1 or 0 and come back as true for any non-zero int.
            dest.writeInt(if (isRequire) 1 else 0)
            dest.writeInt(if (isValid) 1 else 0)
            dest.writeString(errorMessage)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<FillNumber> {
            /**
             * Each !! expects a non-null string slot, which the non-null String fields provide
             * when the parcel came from writeToParcel above; a null slot throws
             * NullPointerException.
             */
            override fun createFromParcel(parcel: Parcel): FillNumber {
                return FillNumber(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<FillNumber?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * isEnable is var so the button state can change without replacing the row.
     */
    class Confirm(var isEnable: Boolean) :
        Base(OneLoveItemType.TYPE_CONFIRM),
        Parcelable {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (isEnable) 1 else 0)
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
}
