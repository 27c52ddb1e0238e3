/*
 * Parcelable models for settings-list rows: a base with a type code, an action number and an
 * optional redirect, plus two data-class variants that add display text. Each class writes its
 * fields to a Parcel in a fixed order, and its nested Creator, exposed as the static CREATOR,
 * reads them back in that order. The variants never write the type code, so their layouts differ
 * from the base's and a parcel must be read by the creator of the class that wrote it.
 */
package com.cylatra.easyapp.android.ui.setting.adapter.holder

import android.os.Parcel
import android.os.Parcelable

import com.cylatra.easyapp.android.vo.rest.menu.Redirect

object SettingItem {
    /**
     * Row with a label and a second text, always built with type code 1.
     */
    data class WithSecondText(
        var text: String?,
        var secondText: String?,
        override var action: Int = 0,
        override var redirect: Redirect?
    ) : Base(1, action, redirect) {
        /**
         * Layout is text, secondText, action, a presence flag, then the redirect's own fields;
         * type is left out because the constructor fixes it.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(text)
            parcel.writeString(secondText)
            parcel.writeInt(action)
            redirect.let {
                if (it != null) {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, 0)
                } else {
                    parcel.writeInt(0)
                }
            }
        }

        class Creator : Parcelable.Creator<WithSecondText> {
            override fun createFromParcel(parcel: Parcel): WithSecondText {
                return WithSecondText(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt().let {
                        // Any nonzero flag means a redirect follows; a 0 gives null and reads
                        // nothing more.
                        if (it != 0) Redirect.CREATOR.createFromParcel(parcel) else null
                    }
                )
            }

            override fun newArray(size: Int): Array<WithSecondText?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<WithSecondText> = Creator()
        }
    }

    /**
     * Row with a label and an icon toggle, always built with type code 0.
     */
    data class Basic(
        var text: String?,
        var showIcon: Boolean,
        override var action: Int = 0,
        override var redirect: Redirect?
    ) : Base(0, action, redirect) {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(text)
            // showIcon is stored as the int 1 or 0, and the creator reads it back with != 0.
            parcel.writeInt(if (showIcon) 1 else 0)
            parcel.writeInt(action)
            redirect.let {
                if (it != null) {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, 0)
                } else {
                    parcel.writeInt(0)
                }
            }
        }

        class Creator : Parcelable.Creator<Basic> {
            override fun createFromParcel(parcel: Parcel): Basic {
                return Basic(
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readInt().let {
                        if (it != 0) Redirect.CREATOR.createFromParcel(parcel) else null
                    }
                )
            }

            override fun newArray(size: Int): Array<Basic?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Basic> = Creator()
        }
    }

    /**
     * The base's open action and redirect let the data classes redeclare them as their own
     * constructor properties, which adds them to data-class equality and copy.
     */
    open class Base(
        var type: Int,
        open var action: Int,
        open var redirect: Redirect?
    ) : Parcelable {
        /**
         * Expects type first; a Basic or WithSecondText parcel starts with a string instead, so it
         * must not be read here.
         */
        class Creator : Parcelable.Creator<Base> {
            override fun createFromParcel(parcel: Parcel): Base {
                return Base(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt().let {
                        if (it != 0) Redirect.CREATOR.createFromParcel(parcel) else null
                    }
                )
            }

            override fun newArray(size: Int): Array<Base?> = arrayOfNulls(size)
        }

        /**
         * 0 reports that the parcel holds no file descriptors.
         */
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(type)
            parcel.writeInt(action)
            // A leading flag tells the reader whether a redirect follows
            redirect.let {
                if (it != null) {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, 0)
                } else {
                    parcel.writeInt(0)
                }
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Base> = Creator()
        }
    }
}
