/*
 * Immutable online flag and optional level, with Parcel code generated by @Parcelize.
 */
package com.cylatra.easyapp.android.vo.ui.pi.offline

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CheckServiceStatusResult(val isOnline: Boolean,
                                    val level: String?)
    : Parcelable
