/*
 * Mutable holder for a user's name, role and location fields; every property is nullable, and
 * equality compares all eleven.
 */
package com.cylatra.easyapp.android.vo.ui.webview

data class GetUserInfoData(
     var username: String?,
     var locationCode: String?,
     var locationName: String?,
     var ascCode: String?,
     var reportRole: String?,
     var role: String?,
     var userLevel: String?,
     var outProvince: String?,
     var outAmphur: String?,
     var outTumbol: String?,
     var outZipcode: String?
)
