/*
 * Holds the profile fields the lookup returns: the charge type, the customer type and the mobile
 * number's status. Each is null when its key is absent.
 */
package com.cylatra.easyapp.android.vo.rest.profile

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class GetCustomerProfileData(
    @SerializedName("chargeType")
    var chargeType: String?,
    @SerializedName("customerType")
    var customerType: String?,
    @SerializedName("mobileStatus")
    var mobileStatus: String?
) : Parcelable
