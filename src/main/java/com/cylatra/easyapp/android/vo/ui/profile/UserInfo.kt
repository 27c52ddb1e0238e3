/*
 * Carries a user's profile, location, reporting and ASC account data as one Parcelable value
 * object whose fields are all nullable and mutable.
 */
package com.cylatra.easyapp.android.vo.ui.profile

import android.os.Parcelable
import com.cylatra.easyapp.android.vo.ui.menu.AscAccount
import kotlinx.android.parcel.Parcelize

@Parcelize
data class UserInfo(
        var firstName: String?,
        var lastName: String?,
        var storeName: String?,
        var locationCode: String?,
        var mobileNumber: String?,
        var ascCodeList: List<AscAccount>?,
        var selectedAscAccount: AscAccount?,
        var role: String?,
        var channelSale: String?,
        var businessName: String?,

        var position: String?,
        var region: String?,
        var subRegion: String?,
        var province: String?,
        var userLevel: String?,

        var reportRole: String?,
        var outProvince: String?,
        var outAmphur: String?,
        var outTumbol: String?
) : Parcelable
