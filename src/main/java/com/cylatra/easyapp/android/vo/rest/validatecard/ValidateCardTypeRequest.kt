/*
 * A card type and channel pair whose Parcelable code is generated by @Parcelize.
 */
package com.cylatra.easyapp.android.vo.rest.validatecard

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class ValidateCardTypeRequest(
    var cardType: String?,
    var channel : String?
) : Parcelable
