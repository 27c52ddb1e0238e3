/*
 * Holds the string fields and one numeric score that Gson reads from a JSON object, and lets that
 * data pass between Android components as a Parcelable. The class has no logic of its own; each
 * property's JSON key matches its name exactly.
 */
package com.cylatra.easyapp.android.vo.rest.pi.compareface

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize builds the parcel writing and reading from the primary constructor, so every property
 * listed here is carried. Because every parameter has a default, Kotlin also emits a no-argument
 * constructor, which lets Gson leave absent keys at null, or 0.0 for docTypeConfidential.
 */
@Parcelize
data class CardImgsOcr(
    @SerializedName("docType")
    var docType: String? = null,
    @SerializedName("docTypeConfidential")
    var docTypeConfidential: Double = 0.0,
    @SerializedName("cardIdStr")
    var cardIdStr: String? = null,
    @SerializedName("birthDate")
    var birthDate: String? = null,
    @SerializedName("fullNameTH")
    var fullNameTH: String? = null,
    @SerializedName("lNameTH")
    var lNameTH: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("lName")
    var lName: String? = null,
    @SerializedName("birthDateTH")
    var birthDateTH: String? = null,
    @SerializedName("religionTH")
    var religionTH: String? = null,
    @SerializedName("address1")
    var address1: String? = null,
    @SerializedName("address2")
    var address2: String? = null,
    @SerializedName("issueDateTH")
    var issueDateTH: String? = null,
    @SerializedName("issueDate")
    var issueDate: String? = null,
    @SerializedName("expireDateTH")
    var expireDateTH: String? = null,
    @SerializedName("expireDate")
    var expireDate: String? = null
) : Parcelable
