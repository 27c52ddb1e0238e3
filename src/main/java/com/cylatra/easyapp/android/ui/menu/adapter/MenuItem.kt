/*
 * Parcelable row models for the menu grid. Every row extends Base, whose type is fixed by the
 * subclass and never written to the parcel. Each subclass writes its own fields, and its CREATOR
 * reads them back in the same order and rebuilds the object through the constructor, which
 * restores the type. Adding a field means changing writeToParcel and createFromParcel together.
 */
package com.cylatra.easyapp.android.ui.menu.adapter

import android.os.Parcel
import android.os.Parcelable

import com.cylatra.easyapp.android.vo.rest.banner.Banner
import com.cylatra.easyapp.android.vo.rest.menu.Redirect

/**
 * Rows of the menu grid. The type of each row is the view type MenuAdapter creates for it:
 * 0 menu button, 1 title, 2 banner list, 3 blank, 4 all-menu button.
 */
object MenuItem {

    /**
     * type is not parcelled; it comes back through the subclass's constructor.
     */
    abstract class Base(val type: Int) : Parcelable {

        /**
         * 0: none of the rows put file descriptors into the parcel.
         */
        override fun describeContents(): Int = 0
    }

    /**
     * A main-menu button. The constructor's type is the menu's target type ("Native", "WebView",
     * "myGoal"), kept in targetType; Base.type stays the view type.
     */
    class MenuButton(
        val name: String?,
        val icon: String?,
        val isNew: Boolean,
        type: String?,
        val redirect: Redirect?,
        val urlScheme: String?
    ) : Base(0) {

        /**
         * The constructor parameter cannot be a property named type because Base already has an
         * Int type, so the string is kept here.
         */
        val targetType: String? = type

        /**
         * Always the same value as icon.
         */
        val iconUrl: String? = icon

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
            parcel.writeString(icon)
            // Written as a byte, 1 for true; the CREATOR reads any non-zero byte as true.
            parcel.writeByte(if (isNew) 1 else 0)
            parcel.writeString(targetType)
            // Redirect is written as a Parcelable; a null redirect is written and read back as
            // null.
            parcel.writeParcelable(redirect, flags)
            parcel.writeString(urlScheme)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<MenuButton> {
                // Reads in writeToParcel's order.
                override fun createFromParcel(parcel: Parcel): MenuButton = MenuButton(
                    name = parcel.readString(),
                    icon = parcel.readString(),
                    isNew = parcel.readByte() != 0.toByte(),
                    type = parcel.readString(),
                    redirect = parcel.readParcelable(Redirect::class.java.classLoader),
                    urlScheme = parcel.readString()
                )

                override fun newArray(size: Int): Array<MenuButton?> = arrayOfNulls(size)
            }
        }
    }

    class MenuTitle(val title: String?) : Base(1) {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<MenuTitle> {
                override fun createFromParcel(parcel: Parcel): MenuTitle = MenuTitle(parcel.readString())

                override fun newArray(size: Int): Array<MenuTitle?> = arrayOfNulls(size)
            }
        }
    }

    class BannerList(val bannerList: ArrayList<Banner>?) : Base(2) {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The cast only fits writeList's parameter type; each Banner goes through Parcel's
            // generic value writing, so it must be a type Parcel can write, such as Parcelable or
            // Serializable.
            parcel.writeList(bannerList as List<Any?>?)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<BannerList> {
                // readArrayList returns an untyped list, hence the unchecked cast; a list written
                // as null comes back as null.
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(parcel: Parcel): BannerList =
                    BannerList(parcel.readArrayList(Banner::class.java.classLoader) as ArrayList<Banner>?)

                override fun newArray(size: Int): Array<BannerList?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * An empty row that only takes up space in the grid.
     */
    class Blank : Base(3) {

        /**
         * Nothing to write: Blank has no fields, and its CREATOR just makes a new one.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Blank> {
                override fun createFromParcel(parcel: Parcel): Blank = Blank()

                override fun newArray(size: Int): Array<Blank?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * A button of the all-menu screen. cornerText is the count shown in the corner badge; 0 or
     * less shows none.
     */
    class AllMenuButton(
        val name: String?,
        val isNew: Boolean,
        val icon: String?,
        val targetType: String?,
        val redirect: Redirect?,
        val cornerText: Int
    ) : Base(4) {

        /**
         * Always the same value as icon.
         */
        val iconUrl: String? = icon

        /**
         * Read from cornerText on each access.
         */
        val notificationCount: Int get() = cornerText

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
            // The order differs from MenuButton (isNew before icon), and the CREATOR reads in this
            // order.
            parcel.writeByte(if (isNew) 1 else 0)
            parcel.writeString(icon)
            parcel.writeString(targetType)
            parcel.writeParcelable(redirect, flags)
            parcel.writeInt(cornerText)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<AllMenuButton> {
                override fun createFromParcel(parcel: Parcel): AllMenuButton = AllMenuButton(
                    name = parcel.readString(),
                    isNew = parcel.readByte() != 0.toByte(),
                    icon = parcel.readString(),
                    targetType = parcel.readString(),
                    redirect = parcel.readParcelable(Redirect::class.java.classLoader),
                    cornerText = parcel.readInt()
                )

                override fun newArray(size: Int): Array<AllMenuButton?> = arrayOfNulls(size)
            }
        }
    }
}
