package com.cylatra.easyapp.android.vo.rest.banner

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 * Body of the banner call; no field of it is set.
 */
@Parcelize
class BannerRequest() : Parcelable
