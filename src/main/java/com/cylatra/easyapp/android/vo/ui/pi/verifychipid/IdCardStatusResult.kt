package com.cylatra.easyapp.android.vo.ui.pi.verifychipid

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 * Built from either the chip check or the laser check, each setting only its own fields. A stCode
 * of "0" means the card is fine.
 */
@Parcelize
data class IdCardStatusResult(
    var isLoading: Boolean = false,
    var isActive: Boolean = false,
    var isError: Boolean? = null,
    var isRegisterWithDip: Boolean = false,
    var stCode: String? = null,
    var stDesc: String? = null
) : Parcelable
