package com.cylatra.easyapp.android.vo.rest.selectpackage

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Not a body: the repository passes the values, in this order, to the main package query.
 */
@Parcelize
data class GetMainPackageRequest(
    @SerializedName("chargeamt")
    var chargeamt: String?,
    @SerializedName("hasBillingConvergent")
    var hasBillingConvergent: Boolean,
    @SerializedName("hasBillingNetExtreme")
    var hasBillingNetExtreme: Boolean,
    @SerializedName("orderFlowName")
    var orderFlowName: String?,
    @SerializedName("performerCode")
    var performerCode: String?,
    @SerializedName("targetSystem")
    var targetSystem: String?,
    @SerializedName("useDeviceJson")
    var useDeviceJson: Boolean,
    @SerializedName("locationCode")
    var locationCode: String?,
    @SerializedName("appFlow")
    var appFlow: String?
) : Parcelable
