/*
 * Builds a request body that pairs an operation string with a LogData payload, sent under the keys
 * operation and logData.
 */
package com.cylatra.easyapp.android.vo.rest.dataprivacy

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class AddDataPrivacyLogRequest(

        @SerializedName("operation")
        var operation: String?,

        @SerializedName("logData")
        var logData: LogData?

) : Parcelable
