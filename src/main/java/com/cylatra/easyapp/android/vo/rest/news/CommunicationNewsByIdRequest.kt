/*
 * Wraps a single news id, sent under the JSON key "Id", and parcels it as one nullable string
 * written by writeToParcel and read back by createFromParcel.
 */
package com.cylatra.easyapp.android.vo.rest.news

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CommunicationNewsByIdRequest(
	@SerializedName("Id")
	var id: String?
) : Parcelable {

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(id)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<CommunicationNewsByIdRequest> {
		override fun createFromParcel(parcel: Parcel): CommunicationNewsByIdRequest {
			// A null id written as null is read back as null.
			return CommunicationNewsByIdRequest(parcel.readString())
		}

		override fun newArray(size: Int): Array<CommunicationNewsByIdRequest?> {
			return arrayOfNulls(size)
		}
	}

}
