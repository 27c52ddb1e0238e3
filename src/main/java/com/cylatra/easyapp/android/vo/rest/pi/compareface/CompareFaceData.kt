/*
 * Holds the result of a face comparison as Gson maps it from JSON, with each property bound to the
 * JSON key in its SerializedName. Every property has a default (false, 0.0 or null), so an
 * instance can be built with no arguments. The class can also be passed through a Parcel.
 */
package com.cylatra.easyapp.android.vo.rest.pi.compareface

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcel write and read code for all constructor properties, so the nested
 * CardImgsOcr must be Parcelable too.
 */
@Parcelize
data class CompareFaceData constructor (
    @SerializedName("success")
    var success: Boolean = false,
    @SerializedName("score")
    var score: Double = 0.0,
    @SerializedName("serverSaveImgTime")
    var serverSaveImgTime: String? = null,
    @SerializedName("serverProcessingTime")
    var serverProcessingTime: String? = null,
    @SerializedName("serverResponseTime")
    var serverResponseTime: String? = null,
    @SerializedName("errorMessage")
    var errorMessage: String? = null,
    @SerializedName("isMatched")
    var isMatched: Boolean = false,
    @SerializedName("buildNumber")
    var buildNumber: String? = null,
    @SerializedName("statusMessage")
    var statusMessage: String? = null,
    @SerializedName("match")
    var match: Boolean = false,
    @SerializedName("cardImgsOCR")
    var cardImgsOCR: CardImgsOcr? = null
): Parcelable
