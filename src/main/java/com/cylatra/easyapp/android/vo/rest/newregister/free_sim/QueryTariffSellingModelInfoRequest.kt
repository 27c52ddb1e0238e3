/*
 * Request for the tariff selling-model query: promoOperSelling together with the customer's ID
 * card number. Either value can be null.
 */
package com.cylatra.easyapp.android.vo.rest.newregister.free_sim

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class QueryTariffSellingModelInfoRequest(
    @SerializedName("promoOperSelling")
    var promoOperSelling: String?,
    @SerializedName("idCardNo")
    var idCardNo: String?
) : Parcelable
