/*
 * Single nullable success flag, made Parcelable by code that @Parcelize generates.
 */
package com.cylatra.easyapp.android.vo.ui.pi.offline

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PrepaidIdentifyOfflineResult(var isSuccess: Boolean?) : Parcelable
