package com.cylatra.easyapp.android.vo.rest.termcondition

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 * The accept call's data; no field of it is read.
 */
@Parcelize
class AcceptTermConditionResponse() : Parcelable
