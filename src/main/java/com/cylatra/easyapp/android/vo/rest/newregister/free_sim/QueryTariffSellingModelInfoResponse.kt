package com.cylatra.easyapp.android.vo.rest.newregister.free_sim

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * data is not nullable because the repository returns it as the list.
 */
@Parcelize
data class QueryTariffSellingModelInfoResponse(
    @SerializedName("resultCode")
    var resultCode: String?,
    @SerializedName("resultDescription")
    var resultDescription: String?,
    @SerializedName("developerMessage")
    var developerMessage: String?,
    @SerializedName("data")
    var data: List<QueryTariffSellingModelInfoData>
) : Parcelable
