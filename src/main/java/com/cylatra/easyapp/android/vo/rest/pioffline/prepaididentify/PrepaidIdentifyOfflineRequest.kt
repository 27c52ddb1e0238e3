/*
 * Carries a prepaid identify offline request as eleven string fields plus an optional customer
 * item and address item, mapped to JSON keys by Gson and flattened into an Android Parcel.
 * writeToParcel writes the strings in declaration order, then writes each nested item as an int
 * presence flag followed by that item's own fields. CREATOR.createFromParcel reads the values back
 * in exactly that order, so the two methods must always change together.
 */
package com.cylatra.easyapp.android.vo.rest.pioffline.prepaididentify

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PrepaidIdentifyOfflineRequest(
		@SerializedName("barcodeImage")
		var barcodeImage: String?,
		@SerializedName("faceImage")
		var faceImage: String?,
		@SerializedName("idcardImage")
		var idCardImage: String?,
		@SerializedName("currentProfileSystem")
		var currentProfileSystem: String?,
		@SerializedName("mobileNo")
		var mobileNo: String?,
		@SerializedName("sourceSystem")
		var sourceSystem: String?,
		@SerializedName("userName")
		var userName: String?,
		@SerializedName("channel")
		var channel: String?,
		@SerializedName("reasonCode")
		var reasonCode: String?,
		@SerializedName("locationCode")
		var locationCode: String?,
		@SerializedName("serialNo")
		var serialNo: String?,
		@SerializedName("customerItem")
		var customerItem: CustomerItemPrepaididentifyData?,
		@SerializedName("addressItem")
		var addressItem: AddressItemPrepaididentifyData?
) : Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	/**
	 * The write order is the contract with createFromParcel: 11 strings, then the customer flag
	 * and data, then the address flag and data; inserting or reordering a field shifts every later
	 * read.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(barcodeImage)
		parcel.writeString(faceImage)
		parcel.writeString(idCardImage)
		parcel.writeString(currentProfileSystem)
		parcel.writeString(mobileNo)
		parcel.writeString(sourceSystem)
		parcel.writeString(userName)
		parcel.writeString(channel)
		parcel.writeString(reasonCode)
		parcel.writeString(locationCode)
		parcel.writeString(serialNo)

		// Presence flag followed by the nested parcelable when present
		val customerItem = customerItem
		if (customerItem != null) {
			parcel.writeInt(1)
			// The nested item writes its own fields inline, so its layout must match what its
			// CREATOR reads back.
			customerItem.writeToParcel(parcel, 0)
		} else {
			parcel.writeInt(0)
		}

		val addressItem = addressItem
		if (addressItem != null) {
			parcel.writeInt(1)
			addressItem.writeToParcel(parcel, 0)
		} else {
			parcel.writeInt(0)
		}
	}

	/**
	 * The companion is named CREATOR because Android looks up the Parcelable creator through a
	 * static field of that name.
	 */
	companion object CREATOR : Parcelable.Creator<PrepaidIdentifyOfflineRequest> {

		override fun createFromParcel(`in`: Parcel): PrepaidIdentifyOfflineRequest {
			return PrepaidIdentifyOfflineRequest(
					`in`.readString(),
					`in`.readString(),
					`in`.readString(),
					`in`.readString(),
					`in`.readString(),
					`in`.readString(),
					`in`.readString(),
					`in`.readString(),
					`in`.readString(),
					`in`.readString(),
					`in`.readString(),
					if (`in`.readInt() != 0) {
						// This is read only when the flag is nonzero; a flag of 0 consumes nothing
						// more, so the next int read is the address flag.
						CustomerItemPrepaididentifyData.CREATOR.createFromParcel(`in`) as CustomerItemPrepaididentifyData
					} else null,
					if (`in`.readInt() != 0) {
						AddressItemPrepaididentifyData.CREATOR.createFromParcel(`in`) as AddressItemPrepaididentifyData
					} else null
			)
		}

		/**
		 * Returns an array of the given size with every slot null, for the framework to fill.
		 */
		override fun newArray(size: Int): Array<PrepaidIdentifyOfflineRequest?> {
			return arrayOfNulls(size)
		}
	}
}
