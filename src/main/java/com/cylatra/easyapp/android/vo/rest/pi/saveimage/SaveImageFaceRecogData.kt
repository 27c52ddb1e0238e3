package com.cylatra.easyapp.android.vo.rest.pi.saveimage

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 * The save call's data; no field of it is read.
 */
@Parcelize
class SaveImageFaceRecogData() : Parcelable
