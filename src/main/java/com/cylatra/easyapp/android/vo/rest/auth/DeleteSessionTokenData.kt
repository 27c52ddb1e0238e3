package com.cylatra.easyapp.android.vo.rest.auth

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 * The delete call's data; no field of it is read.
 */
@Parcelize
class DeleteSessionTokenData() : Parcelable
