/*
 * Wraps a single flag that says whether the ID card is available.
 */
package com.cylatra.easyapp.android.vo.ui.pi.verifyidcard

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class IdCardAvailableResult(
    var isIdCardAvailable: Boolean
) : Parcelable
