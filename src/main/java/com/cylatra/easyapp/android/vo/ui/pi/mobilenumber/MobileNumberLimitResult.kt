/*
 * Immutable limit-reached flag plus an optional message. @Parcelize generates writeToParcel and
 * the CREATOR.
 */
package com.cylatra.easyapp.android.vo.ui.pi.mobilenumber

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class MobileNumberLimitResult(val isUserReachLimitation: Boolean,
                                   val message: String?)
    : Parcelable
