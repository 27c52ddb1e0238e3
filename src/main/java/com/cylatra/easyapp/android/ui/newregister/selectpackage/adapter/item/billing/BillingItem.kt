/*
 * Defines the row models for the billing list, each tied to a type constant from BillingItemType.
 * Base holds only that type; Header, SubHeader, Detail and Confirm pass their own constant to Base
 * and add their fields. Each class is Parcelable through its own CREATOR, which rebuilds the
 * object from the values its writeToParcel wrote.
 */
package com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter.item.billing

import android.os.Parcel
import android.os.Parcelable

object BillingItem {
    /**
     * The type is read by code that has to choose how to show a row, for example 2 for a Detail.
     */
    open class Base(var type: Int) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(type)
        }

        /**
         * Rebuilds a Base from a single int, so it restores only the type.
         */
        companion object CREATOR : Parcelable.Creator<Base> {
            override fun createFromParcel(source: Parcel) = Base(
                source.readInt()
            )

            override fun newArray(size: Int): Array<Base?> = arrayOfNulls(size)
        }
    }

    class Header(
        var message: String
    ) : Base(BillingItemType.TYPE_HEADER) {

        /**
         * Only the message is written. The type is not stored, because the Header constructor sets
         * it again to TYPE_HEADER when the object is rebuilt.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(message)
        }

        companion object CREATOR : Parcelable.Creator<Header> {
            override fun createFromParcel(source: Parcel) = Header(
                source.readString()!!
            )

            override fun newArray(size: Int): Array<Header?> = arrayOfNulls(size)
        }
    }

    class SubHeader(
        var message: String
    ) : Base(BillingItemType.TYPE_SUB_TITLE) {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(message)
        }

        companion object CREATOR : Parcelable.Creator<SubHeader> {
            override fun createFromParcel(source: Parcel) = SubHeader(
                source.readString()!!
            )

            override fun newArray(size: Int): Array<SubHeader?> = arrayOfNulls(size)
        }
    }

    class Detail(
        var id: String,
        var number: String,
        var billAccountNumber: String,
        var billPeriod: String,
        var address: String,
        var billMedia: String,
        var billMediaDescription: String,
        var bill: String,
        var isSelected: Boolean,
        var simQuotaRemaining: String,
        var packageType: String
    ) : Base(BillingItemType.TYPE_DETAIL) {

        /**
         * The write order here must match the read order in createFromParcel exactly, since a
         * Parcel holds values by position and not by name.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(number)
            parcel.writeString(billAccountNumber)
            parcel.writeString(billPeriod)
            parcel.writeString(address)
            parcel.writeString(billMedia)
            parcel.writeString(billMediaDescription)
            parcel.writeString(bill)
            // Parcel has no boolean write here, so true is stored as 1 and false as 0.
            parcel.writeInt(if (isSelected) 1 else 0)
            parcel.writeString(simQuotaRemaining)
            parcel.writeString(packageType)
        }

        companion object CREATOR : Parcelable.Creator<Detail> {
            /**
             * Each !! throws if a string was written as null. The int is read back as true when it
             * is nonzero, so a stored 1 becomes true.
             */
            override fun createFromParcel(source: Parcel) = Detail(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readInt() != 0,
                source.readString()!!,
                source.readString()!!
            )

            override fun newArray(size: Int): Array<Detail?> = arrayOfNulls(size)
        }
    }

    class Confirm(
        var isEnable: Boolean
    ) : Base(BillingItemType.TYPE_CONFIRM) {

        /**
         * The flag is stored as 1 or 0, and Confirm's createFromParcel treats any nonzero value as
         * enabled.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (isEnable) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<Confirm> {
            override fun createFromParcel(source: Parcel) = Confirm(
                source.readInt() != 0
            )

            override fun newArray(size: Int): Array<Confirm?> = arrayOfNulls(size)
        }
    }
}
