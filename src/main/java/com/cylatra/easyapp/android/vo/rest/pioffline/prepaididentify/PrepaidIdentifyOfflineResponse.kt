/*
 * Holds a prepaid identify offline response. The JSON keys resultCode, resultDescription and
 * developerMessage land in the properties username, locationCode and ascCode, and an optional data
 * object follows. The three strings are parceled, then a presence int and, when it is 1, the
 * data's own fields.
 */
package com.cylatra.easyapp.android.vo.rest.pioffline.prepaididentify

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PrepaidIdentifyOfflineResponse(
		@SerializedName("resultCode")
		var username: String?,
		@SerializedName("resultDescription")
		var locationCode: String?,
		@SerializedName("developerMessage")
		var ascCode: String?,
		@SerializedName("data")
		var data: PrepaidIdentifyOfflineResponseData?

) : Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(username)
		parcel.writeString(locationCode)
		parcel.writeString(ascCode)

		// Presence flag followed by the nested parcelable when present
		val data = data
		// When data is null, the parcel holds the three strings and then a single 0 with nothing
		// after it.
		if (data != null) {
			parcel.writeInt(1)
			data.writeToParcel(parcel, 0)
		} else {
			parcel.writeInt(0)
		}
	}

	companion object CREATOR : Parcelable.Creator<PrepaidIdentifyOfflineResponse> {

		override fun createFromParcel(`in`: Parcel): PrepaidIdentifyOfflineResponse {
			return PrepaidIdentifyOfflineResponse(
					`in`.readString(),
					`in`.readString(),
					`in`.readString(),
					if (`in`.readInt() != 0) {
						// This runs only after a nonzero flag, so the parcel position is at the
						// nested object's own presence int.
						PrepaidIdentifyOfflineResponseData.CREATOR.createFromParcel(`in`)
					} else null
			)
		}

		override fun newArray(size: Int): Array<PrepaidIdentifyOfflineResponse?> {
			return arrayOfNulls(size)
		}
	}
}
