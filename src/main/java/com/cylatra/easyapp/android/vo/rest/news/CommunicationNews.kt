/*
 * Holds one news item whose properties Gson fills from the JSON keys named in each SerializedName,
 * and lets it travel between Android components as a Parcel. writeToParcel writes every property
 * in constructor order, and createFromParcel reads them back positionally in that same order.
 * Adding, removing or reordering a property therefore means changing both methods together, or
 * later fields read the wrong values. Booleans travel as ints, string lists as string lists, and
 * the optional redirect as an int flag plus its own data.
 */
package com.cylatra.easyapp.android.vo.rest.news

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.cylatra.easyapp.android.vo.rest.menu.Redirect

data class CommunicationNews(
	@SerializedName("_id")
	var id: String?,

	@SerializedName("condition")
	var condition: MutableList<String>?,

	@SerializedName("role")
	var role: MutableList<String>?,

	@SerializedName("location")
	var location: MutableList<String>?,

	@SerializedName("region")
	var region: MutableList<String>?,

	@SerializedName("province")
	var province: MutableList<String>?,

	@SerializedName("Owner")
	var owner: MutableList<String>?,

	@SerializedName("tagShare")
	var tagshare: Boolean = false,

	@SerializedName("tagDownload")
	var tagDownload: Boolean = false,

	@SerializedName("typeOfNews")
	var newsType: String?,

	@SerializedName("order")
	var order: String?,

	@SerializedName("updateDate")
	var updateDate: String?,

	@SerializedName("updateBy")
	var updateBy: String?,

	@SerializedName("info")
	var info: String?,

	@SerializedName("textOfNews")
	var newsText: String?,

	@SerializedName("infoType")
	var infoType: Int,

	@SerializedName("endDateActive")
	var endDateActive: String?,

	@SerializedName("startDateActive")
	var startDateActive: String?,

	@SerializedName("priority")
	var priority: Int,

	@SerializedName("menuLink")
	var menuLink: String?,

	@SerializedName("activeStatus")
	var activeStatus: Boolean,

	@SerializedName("VDOLink")
	var vdoLink: String?,

	@SerializedName("Image")
	var image: String?,

	@SerializedName("headerMsg")
	var headerMessage: String?,

	@SerializedName("titleMsg")
	var titleMessage: String?,

	@SerializedName("typeId")
	var typeId: Int,

	@SerializedName("read")
	var read: String?,

	@SerializedName("redirect")
	var redirect: Redirect?
) : Parcelable {

	// Null strings and null lists are written in a form that the matching readString and
	// createStringArrayList calls turn back into null, so nullable properties round-trip
	// unchanged.
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(id)
		parcel.writeStringList(condition)
		parcel.writeStringList(role)
		parcel.writeStringList(location)
		parcel.writeStringList(region)
		parcel.writeStringList(province)
		parcel.writeStringList(owner)
		// Encoded as 1 or 0; the reader treats any nonzero int as true.
		parcel.writeInt(if (tagshare) 1 else 0)
		parcel.writeInt(if (tagDownload) 1 else 0)
		parcel.writeString(newsType)
		parcel.writeString(order)
		parcel.writeString(updateDate)
		parcel.writeString(updateBy)
		parcel.writeString(info)
		parcel.writeString(newsText)
		parcel.writeInt(infoType)
		parcel.writeString(endDateActive)
		parcel.writeString(startDateActive)
		parcel.writeInt(priority)
		parcel.writeString(menuLink)
		parcel.writeInt(if (activeStatus) 1 else 0)
		parcel.writeString(vdoLink)
		parcel.writeString(image)
		parcel.writeString(headerMessage)
		parcel.writeString(titleMessage)
		parcel.writeInt(typeId)
		parcel.writeString(read)
		// Presence flag followed by the redirect's own parcel data
		val redirect = this.redirect
		if (redirect != null) {
			parcel.writeInt(1)
			// Redirect appends its own fields inline here, so its write and Redirect.CREATOR's
			// read must stay in step for this parcel to decode.
			redirect.writeToParcel(parcel, 0)
		} else {
			parcel.writeInt(0)
		}
	}

	// Zero reports that the parcelled contents hold no file descriptors.
	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<CommunicationNews> {
		override fun createFromParcel(parcel: Parcel): CommunicationNews {
			// Arguments are positional and consumed in write order: the 28th and last reads the
			// presence flag and calls Redirect.CREATOR only when it is nonzero, otherwise passing
			// null.
			return CommunicationNews(
				parcel.readString(),
				parcel.createStringArrayList(),
				parcel.createStringArrayList(),
				parcel.createStringArrayList(),
				parcel.createStringArrayList(),
				parcel.createStringArrayList(),
				parcel.createStringArrayList(),
				parcel.readInt() != 0,
				parcel.readInt() != 0,
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readInt(),
				parcel.readString(),
				parcel.readString(),
				parcel.readInt(),
				parcel.readString(),
				parcel.readInt() != 0,
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readInt(),
				parcel.readString(),
				if (parcel.readInt() != 0) Redirect.CREATOR.createFromParcel(parcel) else null
			)
		}

		/**
		 * Supplies an array of the requested size filled with nulls, which Parcel fills when
		 * reading arrays of this type.
		 */
		override fun newArray(size: Int): Array<CommunicationNews?> {
			return arrayOfNulls(size)
		}
	}
}
