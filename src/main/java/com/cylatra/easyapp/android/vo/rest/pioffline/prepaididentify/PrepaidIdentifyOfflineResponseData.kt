/*
 * Wraps the nullable isSuccess value and parcels it as one or two ints, so that null, true and
 * false each survive the round trip.
 */
package com.cylatra.easyapp.android.vo.rest.pioffline.prepaididentify

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PrepaidIdentifyOfflineResponseData(
		@SerializedName("isSuccess")
		var isSuccess: Boolean?

) : Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// Presence flag, then the value only when it is set
		parcel.writeInt(if (isSuccess != null) {
			1
		} else {
			0
		})

		isSuccess?.let {
			parcel.writeInt(if (it) {
				1
			} else {
				0
			})
		}
	}

	companion object CREATOR : Parcelable.Creator<PrepaidIdentifyOfflineResponseData> {

		override fun createFromParcel(`in`: Parcel): PrepaidIdentifyOfflineResponseData {
			return PrepaidIdentifyOfflineResponseData(
					if (`in`.readInt() != 0) {
						// The second int is read only when the first is nonzero; any nonzero value
						// is read back as true.
						`in`.readInt() != 0
					} else null
			)
		}

		override fun newArray(size: Int): Array<PrepaidIdentifyOfflineResponseData?> {
			return arrayOfNulls(size)
		}
	}
}
